package com.cyvitra.us.wallpaper.hd.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common id and timestamp fields; every subclass becomes Serializable through this class.
 */
public class BaseModel implements Serializable
{

	/**
	 * Protected so subclasses can read the id directly; it is never generated here.
	 */
	@SerializedName("id")
	@Expose
	protected String id;
	/**
	 * Timestamps are kept as double, which holds epoch seconds or milliseconds exactly as received,
	 * and copied unchanged by the fromWallpaper factories.
	 */
	@SerializedName("createdAt")
	@Expose
	private double createdAt;
	@SerializedName("updatedAt")
	@Expose
	private double updatedAt;

	public double getCreatedAt()
	{
		return createdAt;
	}

	public void setCreatedAt(double createdAt)
	{
		this.createdAt = createdAt;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setUpdatedAt(double updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public double getUpdatedAt()
	{
		return updatedAt;
	}
}
