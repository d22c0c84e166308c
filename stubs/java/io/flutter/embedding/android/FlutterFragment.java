package io.flutter.embedding.android;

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
 * plain fragment that owns a stand-in engine from its creation and shows the route it was asked
 * to open. The host's forwarded callbacks are accepted and do nothing.
 */
public class FlutterFragment extends Fragment {
    private final FlutterEngine flutterEngine = new FlutterEngine();

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getInitialRoute() {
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
