/*
 * Single-method callback that hands a piece of text content to its implementer.
 */
package hz.wk.hntbk.mvp.i;

public interface IInputContent {
    /**
     * 显示输入框中得内容
     */
    void setContent(String content);
}
