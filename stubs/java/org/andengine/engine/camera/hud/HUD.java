// Stand-in for AndEngine (served by no registry we reach): the scene fixed to the camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
