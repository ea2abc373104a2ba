/*
 * Binds each Notification to a list row that shows its text and creation date. Taps on the row's
 * delete button are passed to the hosting context through NotificationDetailsInterface; the
 * adapter itself removes nothing from its list.
 */
package shek.sports.manager.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import shek.sports.manager.Interface.NotificationDetailsInterface;
import shek.sports.manager.Model.Notification;
import shek.sports.manager.R;

public class NotificationAdapter extends ArrayAdapter<Notification> {

    public NotificationAdapter(Context context, ArrayList<Notification> nfcArr) {
        super(context, 0, nfcArr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one otherwise. A fresh
        // listener is set on every bind, so a recycled row's button always refers to the
        // notification now at its position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_notification, parent, false);
        }
        final Notification notification = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvMessage)).setText(notification.getNfcText());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(notification.getNfcCreatedDate());
        // The cast runs at click time and throws ClassCastException if the adapter was built with
        // a context that does not implement NotificationDetailsInterface.
        convertView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NotificationDetailsInterface) getContext()).onDeleteNotification(notification);
            }
        });
        return convertView;
    }
}
