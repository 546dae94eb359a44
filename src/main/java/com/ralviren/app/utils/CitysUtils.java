/*
 * Static lookup tables for picking a province and then a city. The two arrays are parallel, so
 * CITY_STRINGS has one row per province: index 0 selects the first province and row 0 holds its
 * six cities.
 */
package com.ralviren.app.utils;

/**
 * Provinces and their cities. PROVINCE_STRINGS[i] is the province whose cities are
 * CITY_STRINGS[i].
 */
public class CitysUtils {

	public static String[] PROVINCE_STRINGS = { "北京", "上海", "广东", "浙江",
			"江苏", "四川", "湖北", "山东" };

	/**
	 * Rows differ in length (row 2 has seven entries), so read the length of each row rather than
	 * assuming one.
	 */
	public static String[][] CITY_STRINGS = {
			{ "东城区", "西城区", "朝阳区", "海淀区", "丰台区", "石景山区" },
			{ "黄浦区", "徐汇区", "长宁区", "静安区", "浦东新区", "闵行区" },
			{ "广州", "深圳", "珠海", "汕头", "佛山", "东莞", "中山" },
			{ "杭州", "宁波", "温州", "嘉兴", "绍兴", "金华" },
			{ "南京", "苏州", "无锡", "常州", "南通", "扬州" },
			{ "成都", "绵阳", "德阳", "宜宾", "南充", "乐山" },
			{ "武汉", "宜昌", "襄阳", "荆州", "黄石", "十堰" },
			{ "济南", "青岛", "烟台", "潍坊", "淄博", "临沂" } };
}
