/*
 * Holds one psb_monitor_recd row as a plain bean that MonitorRecordDao fills field by field from a
 * cursor and reads back when inserting.
 */
package com.payment.model;

public class MonitorRecord {
	private long id;

	private String time;

	/**
	 * Starts at 0, the only status that updateRecd and updateRecds will move to 1.
	 */
	private int status = 0;

	/**
	 * Starts at -1; addRecd writes this value when the result was never set, while readRecord
	 * always replaces it from the row.
	 */
	private int result = -1;

	private String finishTime;

	private String sn;

	private String order;

	private String random;

	public String getFinishTime() {
		return finishTime;
	}

	public long getId() {
		return id;
	}

	public String getOrder() {
		return order;
	}

	public String getRandom() {
		return random;
	}

	public int getResult() {
		return result;
	}

	public String getSn() {
		return sn;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "[time=" + time + " |status=" + status + " |result=" + result + " |finishTime=" + finishTime + " |sn=" + sn + " |order=" + order + " |random=" + random + "]";
	}
}
