/*
 * Shows a button that alternates between two bitmap frames and can be tested against touch points.
 * The constructor sets the position and then derives the hit rectangle from it. Each draw call
 * advances the animation timer first and then renders the current frame at 0.7 scale. press and
 * release only change the translucent tint.
 */
package com.melverio.defender2.onlinedata;

import android.graphics.RectF;

import com.melverio.defender2.Game;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class TurnTableButton {

    private Bitmap[] _bg;
    private float _x;
    private float _y;
    private float _t;
    private int _showIndex;
    private boolean _isPressed;
    private RectF _rect = new RectF();
    private boolean _visible;


    public TurnTableButton(AbstractGLTextures textures, float x, float y){
        _bg = new Bitmap[2];
        _bg[0] = new Bitmap(textures, 669,ScaleType.FitScreen);
        _bg[1] = new Bitmap(textures, 670, ScaleType.FitScreen);
        _isPressed = false;
        _x = Scene.getX(x);
        _y = Scene.getY(y);
        _t = 0;
        _showIndex = 0;
        _visible = false;
        // Must run after _x, _y and _bg are assigned, because setRect reads all three.
        setRect();
    }

    public boolean contains(float x, float y) {
        return _rect.contains(x, y);
    }


    public boolean isPressed(){
        return _isPressed;
    }

    public void press() {
        _isPressed = true;
    }

    public void release() {
        _isPressed = false;
    }


    /**
     * Both frames share the hit area of _bg[0], at the 0.7 scale they are drawn at.
     */
    private void setRect() {
        _rect.left = _x;
        _rect.right = _x + _bg[0].getWidth() * 0.7f;
        _rect.top = _y;
        _rect.bottom = _y + _bg[0].getHeight() * 0.7f;
    }


    public void setVisible(boolean visible) {
        _visible = visible;
    }

    public boolean isVisible() {
        return _visible;
    }


    public void draw(GL10 gl) {

        if (!_visible) {
            return;
        }

        // The timer advances only on draws of a visible button, so the animation pauses while it
        // is hidden.
        update();

        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, 0.0f);

        if(_isPressed){
            gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
        }
        // Scaling after the translate shrinks the image toward its top-left corner at (_x, _y),
        // which keeps it aligned with the rectangle from setRect.
        gl.glScalef(0.7f,0.7f,1.0f);
        _bg[_showIndex].draw(gl);

        gl.glPopMatrix();
    }

    /**
     * control the animation
     */
    private void update() {

        if(_t>=30){
            return;
        }
        // For example, a span of 100 adds 1 per draw, so _t reaches 8 on the eighth draw and the
        // frame flips.
        _t += Game.getLastSpanTime()/100.0f;
        if (_t >= 8) {
            _t = 0;
            // Toggles the frame index between 0 and 1.
            _showIndex = 1-_showIndex;
        }

    }

}
