/*
 * Carries one bullet's type in a public, mutable field.
 */
package ru.tallefen.maidan.screen;

import ru.tallefen.maidan.model.BulletType;

public class BulletModel
{
	public BulletType bulletType;

	public BulletModel(BulletType bulletType)
	{
		this.bulletType = bulletType;
	}

}
