/*
 * Marker interface with no methods, used as BasePresenter's view bound.
 */
package v2.ui.base;

public interface BaseView {
}
