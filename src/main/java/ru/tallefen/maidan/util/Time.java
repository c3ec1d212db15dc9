/*
 * Builds a query fragment carrying the current UTC time and date, formatting the moment as
 * space-separated fields and rejoining them with encoded separators.
 */
package ru.tallefen.maidan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Time {
	public static String GetUTCparsedTimeAsString(){
		SimpleDateFormat sdf = new SimpleDateFormat("HH mm ss dd MM yyyy");
		//UTC = Coordinated Universal Time or GMT (Greenwich Mean Time)
	    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	    // Splitting on spaces yields six fields (hour, minute, second, day, month, year) at
	    // indexes zero to five.
	    String[] params = sdf.format(new Date()).split(" ");
		// URL-encoded query fragment: UT=HH%3Amm%3Ass&DATE=dd%2FMM%2Fyyyy
		String timeUTCparsedTimeStr="";
		timeUTCparsedTimeStr=timeUTCparsedTimeStr+"UT="+params[0]+"%3A"+params[1]+"%3A"+params[2];
		timeUTCparsedTimeStr=timeUTCparsedTimeStr+"&";
		timeUTCparsedTimeStr=timeUTCparsedTimeStr+"DATE="+params[3]+"%2F"+params[4]+"%2F"+params[5];
		return timeUTCparsedTimeStr;
	};
}
