/*
 * Builds a textured disc as a triangle fan: a center vertex, parts rim vertices starting at the
 * top, and a closing vertex back at the top, with texture coordinates that map the same circle
 * around a center point of the picture. Drawing shows only the first showparts wedges, so raising
 * showparts from 0 to parts fills the disc wedge by wedge.
 */
package com.melverio.defender2.sprite;

import com.melverio.game.opengl.ByteUtil;
import com.melverio.game.opengl.SimpleTexture;
import com.melverio.game.opengl.Texture;
import com.melverio.game.opengl.scale.ScaleFactory;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Pieslice extends AbstractDrawable {

	private SimpleTexture _texture;
	private FloatBuffer verticesBuffer = null;
	private FloatBuffer textureBuffer;
	public int parts = 0;
	public int showparts = 0;
	private float _designScale;
	public static final int CCW = 0; 
    public static final int CW = 1;   
	
	public Pieslice(Texture picture, float radius, int parts) {
		// Centers the circle on the middle of the picture.
		this(picture, picture.width()/2, picture.height()/2, radius, parts, CW);
	}
	
	public Pieslice(Texture picture, float centerx, float centery, float radius, int parts){
		this(picture, centerx, centery, radius, parts,CW);
	}
	
	
	public Pieslice(Texture picture, float centerx, float centery, float radius, int parts,int direction) {

		this.parts = parts;
		_texture = (SimpleTexture) picture;
		setDesignScale();
		
		// Share of the padded texture the picture fills, e.g. a 100-pixel picture in a 128 texture
		// gives 0.78125.
		float texturex = ((float)picture.width())/_texture.wrapWidth();
        float texturey = ((float)picture.height())/_texture.wrapHeight();		        
        
        // Three floats each for the center, the parts rim vertices and the closing vertex; every z
        // stays 0.
        float[] data = new float[parts * 3 + 6];
        data[0] = 0;
        data[1] = 0;
        data[2] = 0;

        int dindex = 3;
        double halfpi = Math.PI / 2;
	    double onepart = Math.PI * 2 / parts; 
	    float degree;
	         
        for(int i = 0; i< parts; i++){  
        	// The angle starts at pi/2 so the first rim vertex is (0, radius); CW negates x to
        	// mirror the sweep.
        	degree =  (float) (i * onepart + halfpi);
        	if( direction == CCW ) {   
	            data[dindex] = (float)Math.cos(degree) * radius; 
	            data[dindex + 1] = (float)Math.sin(degree) * radius;
        	}
        	else {
	            data[dindex] = - (float)Math.cos(degree) * radius; 
	            data[dindex + 1] = (float)Math.sin(degree) * radius;	
        	}            
	        dindex += 3;
        }

        // Same point as the first rim vertex, closing the circle so the last wedge exists.
        data[dindex] = 0;
        data[dindex + 1] = radius;
        
		this.verticesBuffer = ByteUtil.floatBuffer(data.length);
		this.verticesBuffer.put(data);
		this.verticesBuffer.position(0);
		
        double widthparam = 1.0f / picture.width();
        double heightparam = 1.0f / picture.height();
        float height = picture.height();
        int possize = data.length / 3 * 2;
        int refindex = 0;
        float x ,y;
        // Reuses data, overwriting it with two floats per vertex while reading three per vertex;
        // refindex never falls behind i and is read before the write, so no unread position is
        // overwritten.
        for(int i = 0; i < possize; i += 2){                           
	           x = (data[refindex] + centerx); 
	           y = (data[refindex + 1] + centery); 
	           data[i] = (float)(x * widthparam * texturex); 
	           // Flips y because texture rows run the other way; e.g. the center vertex with
	           // centery 50 on a 100-high picture gives v of 0.5 times texturey.
	           data[i + 1] = (float)((height - y) * heightparam * texturey); 
	           refindex += 3;      
        }
        
		this.textureBuffer = ByteUtil.floatBuffer(possize);
		this.textureBuffer.put(data, 0, possize);
		this.textureBuffer.position(0);
		
		showparts = 0;

	}
	
	public void setShowParts(int part){
		if(part > parts){
			showparts = parts;
		}
		else{
			showparts = part;
		}
	}
	
	public void setDesignScale(){
		_designScale = ScaleFactory.COORD_MAPPER.genGameLength(1);
	}
	
	
	@Override
	public void drawing(GL10 gl) {
		// Center plus showparts+1 rim vertices make showparts triangles; fewer than 3 vertices,
		// which covers any showparts at or below 0, draws nothing.
		int length = showparts+2;
		if(length >= 3){
			_texture.ensureLoad(gl);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture._textureId);
	        gl.glPushMatrix();
			gl.glTranslatef(x, y, z);		
			gl.glScalef(scale*_designScale, scale*_designScale, 0);			
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
	        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
	        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, length);
	        gl.glPopMatrix();
		}
	}

}
