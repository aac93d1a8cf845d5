/*
 * Bean holding two values as strings, sumcharm and givenum, exposed through getters and setters
 * with a no-argument constructor.
 */
package com.example.administrator.biqu.user;

public class Sum {
	private String sumcharm;
	private String givenum;

	public String getSumcharm() {
		return sumcharm;
	}

	public Sum() {
		super();
	}

	public void setSumcharm(String sumcharm) {
		this.sumcharm = sumcharm;
	}

	public String getGivenum() {
		return givenum;
	}

	public void setGivenum(String givenum) {
		this.givenum = givenum;
	}

}
