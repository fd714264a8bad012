// Stand-in for AndEngine (served by no registry we reach): the entity type.
package org.andengine.entity;

public interface IEntity {
}
