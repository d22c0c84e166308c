/*
 * RecyclerView adapter that lists ready-made chat message texts and reports a tapped text through
 * ITemplateChat. The constructor seeds three texts from string resources, with the signed-in
 * profile name put into the first two. setData replaces them, formatting each given string with
 * that name.
 */
package com.renrilor.framework.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.core.SessionManager;
import com.renrilor.R;

import java.util.ArrayList;
import java.util.List;

public class ChatTemplateAdapter extends RecyclerView.Adapter<ChatTemplateAdapter.TemplateVH> {
    private List<String> content = new ArrayList<>();
    private ITemplateChat iTemplateChat;

    public ChatTemplateAdapter(Activity activity, ITemplateChat iTemplateChat) {
        content.clear();
        // loadProfile is called once for each text that needs the name, and the name fills that
        // string resource's format argument.
        content.add(activity.getString(R.string.chat_max_item, SessionManager.getInstance().loadProfile().getName()));
        content.add(activity.getString(R.string.chat_min_item, SessionManager.getInstance().loadProfile().getName()));
        content.add(activity.getString(R.string.chat_daily_question));
        this.iTemplateChat = iTemplateChat;
    }

    @Override
    public int getItemCount() {
        return content.size();
    }

    public void setData(List<String> content) {
        this.content.clear();
        for (String item : content) {
            // Each item is a format pattern with the profile name as its only argument; for
            // example "Hi %s" with name "An" becomes "Hi An", and an item without a specifier
            // passes through unchanged.
            this.content.add(String.format(item, SessionManager.getInstance().loadProfile().getName()));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateVH holder, int position) {
        holder.templateContent.setText(content.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the text at that index is read when
                // the row is clicked.
                iTemplateChat.onClickTemplate(content.get(position));
            }
        });
    }

    @NonNull
    @Override
    public TemplateVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the layout_* attributes on the item layout's root are
        // not applied.
        View templateItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_template, null);
        return new TemplateVH(templateItem);
    }

    public class TemplateVH extends RecyclerView.ViewHolder {
        private TextView templateContent;

        public TemplateVH(@NonNull View itemView) {
            super(itemView);
            templateContent = itemView.findViewById(R.id.tvTemplate);
        }
    }

    public interface ITemplateChat {
        public void onClickTemplate(String content);
    }
}
