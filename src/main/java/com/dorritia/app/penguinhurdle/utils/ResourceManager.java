/*
 * Holds the game's shared engine references and its fonts, textures and sounds in one process-wide
 * instance reached through getInstance. create must run first, because loadFont and
 * loadGameResources both read the stored activity to reach its texture, font, asset and sound
 * managers. loadGameResources fills the public region and sound fields in a fixed sequence: for
 * each image it makes an atlas, cuts a region from an asset, then uploads the atlas. Loading the
 * font is kept separate in loadFont and unloadFont, so the font's lifetime can be managed on its
 * own.
 */
package com.dorritia.app.penguinhurdle.utils;

import android.graphics.Typeface;

import com.dorritia.app.penguinhurdle.GameActivity;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ResourceManager {
    /**
     * Created eagerly when the class loads; with the private constructor below, this is the only
     * instance.
     */
    private static final ResourceManager instance = new ResourceManager();
    public GameActivity activity;
    public Engine engine;
    public Camera camera;
    public VertexBufferObjectManager vbom;
    /**
     * Tiled regions split one image into equal frames: two each for start, play and the intro
     * penguin, three for the penguin and ten for the score strip.
     */
    public TiledTextureRegion startRegion, playRegion, introPenguinRegion, penguinRegion, ScoreRegion;
    public TextureRegion obstacleRegion, fixedBackground, flowBackground, titleRegion, bestScoreRegion, currentScoreRegion,
            leaderBoardRegion, repeatingGroundRegion;
    public Font font;
    private BitmapTextureAtlas titleAtlas, bestScoreAtlas, currentScoreAtlas, leaderBoardAtlas,
            repeatingGroundAtlas, fixedBackgroundAtlas, flowBackgroundAtlas;
    private BuildableBitmapTextureAtlas startAtlas, playAtlas, introPenguinAtlas, ScoreAtlas, gameObjectsAtlas;
    public Sound sndFly, sndFail;
    private ResourceManager(){}

    public static ResourceManager getInstance(){
        return instance;
    }

    /**
     * Only stores references and loads nothing; a second call replaces the stored references.
     */
    public void create(GameActivity activity, Engine engine, Camera camera, VertexBufferObjectManager vbom){
        this.activity = activity;
        this.engine = engine;
        this.camera = camera;
        this.vbom = vbom;
    }

    public void loadFont(){
        // Packs glyphs into a 256x256 texture, using bold sans-serif at size 50 with antialiasing,
        // drawn white with a black stroke 2 units wide.
        font = FontFactory.createStroke(activity.getFontManager(), activity.getTextureManager(), 256, 256, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 50f, true, Color.WHITE_ABGR_PACKED_INT, 2f, Color.BLACK_ABGR_PACKED_INT);
        font.load();
    }

    public void unloadFont(){
        // Needs loadFont to have run first, since font is null until then and this call would
        // throw.
        font.unload();
    }

    public void loadGameResources(){
        // The base path is static state on the factory, so it also applies to later
        // createFromAsset calls; the file names below resolve under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Plain atlases place the image at the given coordinates, 0,0 here, so the atlas must be
        // at least as large as the image.
        titleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 384, 196, BitmapTextureFormat.RGBA_8888);
        titleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(titleAtlas, activity, "title.png", 0, 0);
        titleAtlas.load();

        startAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 480, 480, BitmapTextureFormat.RGBA_8888);
        startRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(startAtlas, activity, "btn_start.png", 2, 1);
        try {
            // Buildable atlases only get positions for their sources when built, so build has to
            // come before load.
            startAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            startAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        playAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 480, 480, BitmapTextureFormat.RGBA_8888);
        playRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playAtlas, activity, "btn_play.png", 2, 1);
        try {
            playAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            playAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        introPenguinAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
        // Reads the file through the AssetManager rather than the activity; the file is still
        // found under the gfx/ base path.
        introPenguinRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(introPenguinAtlas, activity.getAssets(), "intro_penguin.png", 2, 1);
        try {
            introPenguinAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            introPenguinAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        ScoreAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
        // The ten tiles are equal slices across one row; for example, a 500-pixel-wide image gives
        // frames 50 pixels wide.
        ScoreRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ScoreAtlas, activity.getAssets(), "num.png", 10, 1);
        try {
            ScoreAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            ScoreAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }

        bestScoreAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 200, 241, BitmapTextureFormat.RGBA_8888);
        bestScoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bestScoreAtlas, activity, "best.png", 0, 0);
        bestScoreAtlas.load();

        currentScoreAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 200, 241, BitmapTextureFormat.RGBA_8888);
        currentScoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(currentScoreAtlas, activity, "score.png", 0, 0);
        currentScoreAtlas.load();

        leaderBoardAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 122, 122, BitmapTextureFormat.RGBA_8888);
        leaderBoardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(leaderBoardAtlas, activity, "ranking.png", 0, 0);
        leaderBoardAtlas.load();

        // Repeating texture options let this region be drawn tiled across an area larger than the
        // image, with bilinear filtering and premultiplied alpha.
        repeatingGroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 480, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        repeatingGroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(repeatingGroundAtlas, activity, "coral.png", 0, 0);
        repeatingGroundAtlas.load();

        fixedBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
        fixedBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fixedBackgroundAtlas, activity, "fixedbackground.png", 0, 0);
        fixedBackgroundAtlas.load();

        flowBackgroundAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
        flowBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(flowBackgroundAtlas, activity, "flowbackground.png", 0, 0);
        flowBackgroundAtlas.load();

        //GameObject
        gameObjectsAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        // Unlike the plain atlases above, no coordinates are given, because the builder decides
        // where each source goes in the shared atlas.
        obstacleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectsAtlas, activity.getAssets(), "ice.png");
        penguinRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectsAtlas, activity.getAssets(), "penguin.png", 3, 1);

        try {
            // Both the obstacle and penguin regions get their positions from this single build, so
            // they share one texture.
            gameObjectsAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(2, 0, 2));
            gameObjectsAtlas.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // Unlike the earlier atlases, a failure here is rethrown unchecked, which ends
            // loadGameResources before the sounds are created.
            throw new RuntimeException("Error while loading Splash textures", e);
        }

        try{
            // Any failure creating either sound is wrapped and rethrown; if the first one fails,
            // sndFail is never assigned.
            sndFly = SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity,"sfx/fly.wav");
            sndFail = SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "sfx/fail.wav");
        }catch(Exception e){
            throw new RuntimeException("Error while loading sounds", e);
        }
    }
}
