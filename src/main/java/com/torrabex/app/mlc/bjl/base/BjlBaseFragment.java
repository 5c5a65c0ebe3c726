package com.torrabex.app.mlc.bjl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import rx.Observable;

/**
 * Base of the live-room part fragments: inflates getLayoutId(), gives subclasses the view query
 * $ and calls init once the view exists; the presenter subscribes after init, unsubscribes when
 * the view goes and is destroyed with the fragment.
 */
public abstract class BjlBaseFragment extends Fragment {
    protected QueryPlus $;
    protected View view;
    private BjlBasePresenter basePresenter;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        $ = new QueryPlus(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        if (basePresenter != null) {
            basePresenter.subscribe();
        }
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void setBjlBasePresenter(BjlBasePresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        if (basePresenter != null) {
            basePresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
    }

    protected void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chained view query over the fragment's view: id() picks a view, the other calls act on it
     * and do nothing when it is missing.
     */
    public static class QueryPlus {
        private final View contentView;
        private View view;

        public QueryPlus(View contentView) {
            this.contentView = contentView;
        }

        public QueryPlus id(int id) {
            view = contentView.findViewById(id);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T view() {
            return (T) view;
        }

        public QueryPlus clicked(View.OnClickListener listener) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return this;
        }

        /**
         * The clicks of the view as an Observable.
         */
        public Observable<Void> clicked() {
            return BjlRxUtils.clicks(view);
        }

        public QueryPlus visible() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public QueryPlus gone() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public QueryPlus invisible() {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public QueryPlus image(int resId) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }

        public QueryPlus enable(boolean enabled) {
            if (view != null) {
                view.setEnabled(enabled);
            }
            return this;
        }
    }
}
