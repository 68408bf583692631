package app.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh layout (ultra-ptr) whose UI handlers are the public chain handlerHolder:
 * every state change is passed to each handler of the chain in order.
 */
public class RefreshFrameLayout extends PtrFrameLayout {
    /**
     * This is the head of the chain: a holder without a handler is skipped, and the chain ends at
     * a null next.
     */
    public RefreshUiHandlerHolder handlerHolder = new RefreshUiHandlerHolder();

    public RefreshFrameLayout(Context context) {
        super(context);
        // Each constructor registers exactly one dispatcher, so every handler is notified once per
        // state change; without it the chain is never called.
        addPtrUIHandler(new ChainDispatcher());
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPtrUIHandler(new ChainDispatcher());
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPtrUIHandler(new ChainDispatcher());
    }

    private class ChainDispatcher implements PtrUIHandler {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            // handlerHolder is read at each call, so replacing the head or linking a holder takes
            // effect at the next state change.
            for (RefreshUiHandlerHolder h = handlerHolder; h != null; h = h.next) {
                if (h.handler != null) h.handler.onUIReset(frame);
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            for (RefreshUiHandlerHolder h = handlerHolder; h != null; h = h.next) {
                if (h.handler != null) h.handler.onUIRefreshPrepare(frame);
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            for (RefreshUiHandlerHolder h = handlerHolder; h != null; h = h.next) {
                if (h.handler != null) h.handler.onUIRefreshBegin(frame);
            }
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            for (RefreshUiHandlerHolder h = handlerHolder; h != null; h = h.next) {
                if (h.handler != null) h.handler.onUIRefreshComplete(frame);
            }
        }

        /**
         * Called on every move of the header, so the handlers here run often and should stay
         * cheap.
         */
        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            for (RefreshUiHandlerHolder h = handlerHolder; h != null; h = h.next) {
                if (h.handler != null) h.handler.onUIPositionChange(frame, isUnderTouch, status, indicator);
            }
        }
    }
}
