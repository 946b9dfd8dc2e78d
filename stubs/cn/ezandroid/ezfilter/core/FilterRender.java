/*
 * Stand-in for the EZFilter renderer's filter base class (the real library draws through OpenGL
 * ES; no GL runs here). A filter keeps its GLSL fragment shader and the uniform values it binds
 * for a frame: the stand-in pipeline (RenderPipeline) calls bind before it hands out a frame.
 */
package cn.ezandroid.ezfilter.core;

import java.util.HashMap;
import java.util.Map;

public abstract class FilterRender {
    private final String fragmentShader;
    private final Map<String, Object> uniforms = new HashMap<>();

    protected FilterRender(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    /** The value bound to the uniform name for the last frame: a float[] or, for a sampler, a Bitmap. */
    public Object getUniform(String name) {
        return uniforms.get(name);
    }

    protected void setUniform(String name, Object value) {
        uniforms.put(name, value);
    }

    /** Per-frame bind: the frame size as uResolution, then the filter's own values. */
    public void bind(int width, int height) {
        setUniform("uResolution", new float[]{width, height});
        onBind();
    }

    protected void onBind() {
    }
}
