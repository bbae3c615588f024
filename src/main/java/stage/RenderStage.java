package stage;

import app.gl.ColorFrameBuffer;

import render2.Component;

/**
 * The source stage of a layer: draws its content into the given target.
 */
public abstract class RenderStage extends Component {
    public abstract void render(ColorFrameBuffer target);
}
