/*
 * Node of ChainedList holding one object and links to the following and preceding nodes.
 */
package witness.util;

class ListUnit {
	Object   Unit;
	ListUnit Forward;
	ListUnit Backward;
}
