/*
 * Declares an empty abstract base type with no members.
 */
package witness;

abstract class AnalysisContainer {
}
