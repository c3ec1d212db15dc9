/*
 * Supplies on-screen text for menus, help, results and in-game labels in English, Russian or
 * Ukrainian. Each constant overrides text(), which reads the current language code from
 * GlobConst.locale through getLanguage() and returns the matching string. The code is read on
 * every call, so changing the locale affects the next text() call without rebuilding anything. A
 * code matching none of the three yields an empty string rather than an error.
 */
package ru.tallefen.maidan;

import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.utils.MathUtils;

public enum Localization {
	
	/**
	 * Each branch compares the code exactly and case-sensitively, in the order en, ru, ua, so a
	 * locale of "EN" or "uk" falls through to the empty string.
	 */
	start {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Start" :
				getLanguage().equals(RU) ? "Старт" :
				getLanguage().equals(UA) ? "Старт" : ""; 
		}
	},
	help {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Help" :
				getLanguage().equals(RU) ? "Помощь" :
				getLanguage().equals(UA) ? "Допомога" : "";
		}
	},
	
	Easy {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Easy" :
				getLanguage().equals(RU) ? "Легкий" :
				getLanguage().equals(UA) ? "Легкий" : "";
		}
	},
	Medium {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Medium" :
				getLanguage().equals(RU) ? "Средний" :
				getLanguage().equals(UA) ? "Середнiй" : "";
		}
	},
	Hard {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Hard" :
				getLanguage().equals(RU) ? "Сложный" :
				getLanguage().equals(UA) ? "Складний" : "";
		}
	},
	Return {

		@Override
		public String text() {
			return getLanguage().equals(EN)? "Return" :
				getLanguage().equals(RU) ? "Назад" :
				getLanguage().equals(UA) ? "Назад" : "";
		}
	},
	YouWin {

		@Override
		public String text() {
			// Line breaks are written into the strings as \n, and the spaces after each one are
			// part of the returned text.
			return getLanguage().equals(EN) ? "Provocateurs stopped.\n the USA failed to establish its\n puppets. coup failed." :
				getLanguage().equals(RU) ? "Провокаторы остановлены. \n Государственность сохранена. \n США не смогли установить своих\n марионеток. Переворот не удался. ":
				getLanguage().equals(UA) ? "Провокатори зупиненi.\n Державнiсть збережена.\n США не змогли встановити своiх\n марiонеток. Переворот не вдався." : "";
		}
	},
	TryAgain {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Try Again" :
				getLanguage().equals(RU) ? "Снова" :
				getLanguage().equals(UA) ? "Знову" : "";
		}
	},
	
	HelpIntro {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Maidan across the Earth ..." :
				getLanguage().equals(RU) ? "Майдан шагает по Земле..." :
				getLanguage().equals(UA) ? "Майдан ступаэ по Землi..." : "";
		}
	},
	
	HelpText {

		@Override
		public String text() {
			// Each language's text is built from concatenated literals that each end in \n, so the
			// result ends with a line break; literal concatenation is folded at compile time.
			return getLanguage().equals(EN) ? "2014. Peaceful protests \n" +
											"turn into Battle. \n" +
											"Snipers shoot at \n" +
											"protesters and berkut\n" +
											"sharpening confrontation. \n" +
											"Your task is to remove \n" +
											"provocateurs and prevent \n" +
											"civil war. \n" :
			getLanguage().equals(RU) ? "2014г. Мирные протесты\n" +
									   "превращаются в побоище.\n" +
									   "Снайперы стреляют по \n" +
									   "протестующим и беркуту\n" +
									   "обостряя противостояние.\n" +
									   "Ваша задача устранить \n" +
									   "провокаторов, и не допустить\n" +
									   "гражданскую войну.\n" : 
			getLanguage().equals(UA) ? "2014р. мирнi протести \n" + 
									   "перетворюються на побоiще.\n" +
									   "Снайпери стрiляють по \n" +
									   "протестувальникам i беркути\n" +
									   "загострюючи протистояння.\n" +
									   "Ваше завдання усунути\n" +
									   "провокаторiв, i не допустити\n" +
									   "громадянську вiйну.\n" :
			"";
		}
	},
	
	GameOverText {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Berkut beat. Coup.\n State fell. Starting\n Civil War.\n Fascist junta took power.\n Genocide. Smoot..." :
				getLanguage().equals(RU) ? "Беркут разбит. Произошел переворот. \n Государство пало. Начало \n гражданской войны. \n Фашистская хунта взяла власть.\n Геноцид. Смута...  " :
				getLanguage().equals(UA) ? "Беркут розбитий. Вiдбувся переворот.\n Держава лягло. Початок\n громадянськоi вiйни.\n Фашистська хунта взяла владу.\n Геноцид. Смута...": "";
		}
	},
	
	InfoIntro {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Materials." :
				getLanguage().equals(RU) ? "Материалы." :
				getLanguage().equals(UA) ? "Материалы." : "";
		}
	},
	
	InfoText {

		@Override
		public String text() {
			return getLanguage().equals(EN) ? "Actors: \nhttp://www.sp-studio.de/ \nMusic: fragments \nS. & T. Nikitin - \"Переведи меня \n через майдан\" \n Sheet music tracks \nLube - Atas, Alaska\n" :
				getLanguage().equals(RU) ? "Действующие лица: \nhttp://www.sp-studio.de/\nМузыка: фрагменты\nС. и Т. Никитины - \"Переведи меня \nчерез майдан\"\nНоты муз композиций\nЛюбе - Атас, Аляска\n" :
				getLanguage().equals(UA) ? "Дiйовi особи: \nhttp://www.sp-studio.de/\nМузика: фрагменти\nС. i Т. Нiкiтiни - \"Переведи мене \nчерез майдан\"\nНоти муз композицій\nЛюбе - Атас, Аляска\n" : "";
		}
	},
	
	KillBill {

		@Override
		public String text() {
			// Each call draws one boolean from MathUtils.getRnd() to choose between two phrases,
			// so two calls in a row may return different text; when the locale matches none of the
			// codes no value is drawn and the result is empty.
			return getLanguage().equals(EN) ? (MathUtils.getRnd().nextBoolean() ? "beat provokator" : "kill sniper") :
				getLanguage().equals(RU) ? (MathUtils.getRnd().nextBoolean() ? "бей поганца" : "мочи снайпера") :
				getLanguage().equals(UA) ? (MathUtils.getRnd().nextBoolean() ? "бий провокатора" : "бий поганца") : "";
				
		}
	},
		
	SnipersNumber {

		@Override
		public String text() {
			// Ends with a colon and a space, so text appended directly after it stays separated
			// from the label.
			return getLanguage().equals(EN) ? "Enemies: " :
				getLanguage().equals(RU) ? "Враги: " :
				getLanguage().equals(UA) ? "Вороги: " : "";
		}
	};
	
	/**
	 * GlobConst.locale must be non-null whenever text() runs, since every branch calls equals on
	 * it.
	 */
	private static String getLanguage() {
		return GlobConst.locale;
	}
	
	/**
	 * Abstract, so every constant must supply its own body; a new constant without one will not
	 * compile.
	 */
	public abstract String text();
	
	/**
	 * These are constant variables, so the constant bodies above can use them even though they are
	 * declared later.
	 */
	public static final String EN = "en";
	public static final String RU = "ru";
	public static final String UA = "ua";
}
