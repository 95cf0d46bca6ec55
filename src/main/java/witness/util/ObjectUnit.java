/*
 * Key and stored object pair kept in SecondCluster, ordered by Key.
 */
package witness.util;

class ObjectUnit {
	Object Key;
	Object Obj;
}
