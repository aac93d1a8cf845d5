/*
 * Plain holder of seven public string fields, with no behavior.
 */
package com.example.administrator.biqu.user;

public class Infor {
	public String id;
	public String type;
	public String nickname;
	public String content;
	public String gtime;
	public String addtime;
	public String title;
}
