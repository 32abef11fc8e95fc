package com.hc.friendtrack.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A tab or page: inflates its layout, binds its views, creates its view model from the type
 * parameter, registers with EventBus when it has @Subscribe methods, then runs initView,
 * initViewModel and initData.
 */
public abstract class BaseFragment<VM extends ViewModel> extends Fragment {

    protected VM viewModel;
    protected Context context;

    protected abstract int layoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(viewModelClass(getClass(), BaseFragment.class));
        register(this);
        initView(view, savedInstanceState);
        initViewModel();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The view model class that a subclass of base gives as its type parameter. */
    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> Class<VM> viewModelClass(Class<?> cls, Class<?> base) {
        while (true) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == base) {
                return (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
    }

    /** Registers with EventBus a screen that has @Subscribe methods (EventBus refuses others). */
    static void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                if (!EventBus.getDefault().isRegistered(subscriber)) {
                    EventBus.getDefault().register(subscriber);
                }
                return;
            }
        }
    }
}
