/*
 * Declares an empty public class in the model package, with no members.
 */
package model;

public class DriveQuickStart {
}
