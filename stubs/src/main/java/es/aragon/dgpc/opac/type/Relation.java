// Stand-in for the catalogue back end: the kinds of relation between authorities.
package es.aragon.dgpc.opac.type;

public enum Relation {
    USE
}
