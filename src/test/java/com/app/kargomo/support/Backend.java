package com.app.kargomo.support;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the backend stand-in (stubs/server) in its own JVM, once, on port 443 of the loopback
 * address the build gives (backend.ip, 127.0.0.1 by default), and talks to
 * its /_stub/ hooks. The app's host names reach it through the hosts file and trust store that
 * the build makes (target/tls) and the test JVM's settings in the pom.
 */
public final class Backend {

    public static final String BASE = "https://api.parcel-service.example/";

    private static final String IP = System.getProperty("backend.ip", "127.0.0.1");

    private Backend() {
    }

    /** Starts the server unless one already answers on port 443. */
    public static synchronized void start() {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("backend.classpath"),
                "backendstub.BackendServer", "--host", IP, "--port", "443", "--keystore", "target/tls/server.p12")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/backend.log")));
        try {
            Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 200 && !listening(); i++) {
                if (!process.isAlive()) {
                    throw new IllegalStateException("backend stand-in exited: see target/backend.log");
                }
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (!listening()) {
            throw new IllegalStateException("backend stand-in did not start: see target/backend.log");
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket(IP, 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Calls a hook or endpoint of the server and returns its body; fails on a status other than 2xx. */
    public static String call(String method, String path, String json) {
        return callWithToken(method, path, null, json);
    }

    /** The same, with a user's token. */
    public static String callWithToken(String method, String path, String token, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
            }
            String text = body.toString(StandardCharsets.UTF_8);
            if (code >= 300) {
                throw new AssertionError(method + " " + path + " -> " + code + " " + text);
            }
            return text;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last verification code the server "sent" to the e-mail for the purpose. */
    public static String code(String email, String purpose) {
        String body = call("GET", "_stub/code?email=" + email + "&purpose=" + purpose, null);
        return new Gson().fromJson(body, JsonObject.class).get("code").getAsString();
    }

    /** The server's log so far. */
    public static String log() {
        try {
            return Files.readString(new File("target/backend.log").toPath());
        } catch (IOException e) {
            return "";
        }
    }
}
