package com.lannomex.owner.Model;

/**
 * A driver, as Links.DriverDataList lists it: the same row as AllDriver's.
 */
public class ModelDriverData extends ModelDriverList {
}
