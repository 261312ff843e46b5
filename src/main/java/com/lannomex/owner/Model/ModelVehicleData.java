package com.lannomex.owner.Model;

/**
 * A vehicle, as Links.DriverDataList lists it: the same row as AssignDriver's.
 */
public class ModelVehicleData extends ModelAssignVehicle {
}
