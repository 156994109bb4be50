/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database), which
 * is not available to this build. Only the member the app calls is present: get() reads the node
 * at this reference's path from the local JSON document named by the system property
 * FirebaseDatabase.DOCUMENT_PROPERTY. The read runs on the main looper, like the real client's
 * answer, and completes the returned Task (the real play-services-tasks Task) there; a node that is
 * absent, or a missing document, gives a snapshot whose value is null. A document that can't be
 * read or parsed fails the task.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public Task<DataSnapshot> get() {
        final TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(new DataSnapshot(read()));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /** The value at this path in the document, or null when there is none. */
    private Object read() throws Exception {
        String document = System.getProperty(FirebaseDatabase.DOCUMENT_PROPERTY);
        if (document == null || !new File(document).isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(new File(document).toPath()), StandardCharsets.UTF_8);
        Object node = new JSONTokener(text).nextValue();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray && key.matches("\\d+")) {
                node = ((JSONArray) node).opt(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        return node == JSONObject.NULL ? null : node;
    }
}
