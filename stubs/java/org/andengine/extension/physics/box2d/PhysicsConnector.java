// Stand-in for AndEngine's Box2D extension (served by no registry we reach): moves an entity to
// its body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector {
	private final Entity mEntity;
	private final Body mBody;

	public PhysicsConnector(Entity pEntity, Body pBody) {
		mEntity = pEntity;
		mBody = pBody;
	}

	/**
	 * Only the position is copied; AndEngine also turns the entity with its body's angle.
	 */
	void onUpdate() {
		Vector2 position = mBody.getPosition();
		mEntity.setPosition(position.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, position.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
	}
}
