package com.lannomex.owner.Model;

/**
 * A driver of the owner, as Links.AssignDriver lists it: the same row as AllDriver's.
 */
public class ModelAssignDriver extends ModelDriverList {
}
