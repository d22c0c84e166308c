package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's FlutterFragment (the Flutter engine and the Dart module are not here): a
 * plain fragment that takes its stand-in engine when it attaches (the one provideFlutterEngine
 * hands it, else a new one) and shows the route it was asked to open. Once its view stands it
 * reports the first frame (onFlutterUiDisplayed). The host's forwarded callbacks are accepted and
 * do nothing.
 */
public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = provideFlutterEngine(context);
            if (flutterEngine == null) {
                flutterEngine = new FlutterEngine(context);
            }
        }
    }

    /** A host's own engine; null lets the fragment make a new one. */
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        return null;
    }

    public boolean shouldAttachEngineToActivity() {
        return getArguments() == null || getArguments().getBoolean("should_attach_engine_to_activity", true);
    }

    /** Called once the first frame shows; here, once the view stands. */
    public void onFlutterUiDisplayed() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(() -> {
            if (isAdded()) {
                onFlutterUiDisplayed();
            }
        });
    }

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getInitialRoute() {
        if (flutterEngine != null && flutterEngine.getNavigationChannel().getInitialRoute() != null) {
            return flutterEngine.getNavigationChannel().getInitialRoute();
        }
        return getArguments() == null ? null : getArguments().getString("initial_route");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Flutter: " + getInitialRoute());
        return view;
    }

    public void onBackPressed() {
    }

    public void onNewIntent(@NonNull Intent intent) {
    }

    public void onPostResume() {
    }

    public void onTrimMemory(int level) {
    }

    public void onUserLeaveHint() {
    }

    public static class NewEngineFragmentBuilder {
        private final Bundle args = new Bundle();

        public NewEngineFragmentBuilder renderMode(RenderMode renderMode) {
            args.putString("render_mode", renderMode.name());
            return this;
        }

        public NewEngineFragmentBuilder initialRoute(String route) {
            args.putString("initial_route", route);
            return this;
        }

        public NewEngineFragmentBuilder dartEntrypoint(String entrypoint) {
            args.putString("dart_entrypoint", entrypoint);
            return this;
        }

        public NewEngineFragmentBuilder shouldAttachEngineToActivity(boolean attach) {
            args.putBoolean("should_attach_engine_to_activity", attach);
            return this;
        }

        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            @SuppressWarnings("unchecked") T t = (T) fragment;
            return t;
        }
    }
}
