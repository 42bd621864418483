/*
 * Callback that receives an integer code to render.
 */
package unnamed;

/**
 * 渲染接口
 */
public interface Renderer {
    void render(int code);
}
