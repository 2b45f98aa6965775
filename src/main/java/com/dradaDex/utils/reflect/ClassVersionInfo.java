package com.dradaDex.utils.reflect;

/**
 * A simple class for holding the result of
 * {@link ClassTools#getClassVersionInfo(java.io.InputStream)}.
 */
public final class ClassVersionInfo
{
	/**
	 * The major version number as defined in the class file.
	 */
	public final int majorClassVersion;
	/**
	 * The minor version number as defined in the class file.
	 */
	public final int minorClassVersion;
	/**
	 * The Java version required to run the program as specified
	 * in the class file.
	 */
	public final String reqJavaVersion;

	/*
	 * Constructor.
	 */
	ClassVersionInfo(int majorClassVer,
	                 int minorClassVer,
	                 String reqJavaVer)
	{
		// Package-private constructor: only classes in this package create instances, and the
		// final fields keep them unchanged afterwards.
		this.majorClassVersion = majorClassVer;
		this.minorClassVersion = minorClassVer;
		this.reqJavaVersion = reqJavaVer;
	}
}
