/*
 * Stores TempMarkData as JSON through Gson, one file per context under a given directory; load and
 * save find the file by the hex SHA-256 of the context's UTF-8 bytes, so any context string maps
 * to a fixed-length file name.
 */
package com.telrotor.tempmark.data;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class TempMarkStore {
    private static final Gson GSON = new Gson();

    private final Path directory;

    public TempMarkStore(Path directory) {
        this.directory = directory;
    }

    public TempMarkData load(String context) throws IOException {
        Path file = this.file(context);
        TempMarkData data = Files.exists(file) ? GSON.fromJson(Files.readString(file), TempMarkData.class) : null;
        // A missing file, or an empty one that Gson reads as null, becomes fresh data; normalize
        // then runs on every loaded result.
        if (data == null) {
            data = new TempMarkData();
        }
        data.normalize();
        return data;
    }

    public void save(String context, TempMarkData data) throws IOException {
        // Only save creates the directory; load on a missing directory just finds no file.
        Files.createDirectories(this.directory);
        Files.writeString(this.file(context), GSON.toJson(data));
    }

    // A context holds paths and addresses, so each gets the hash of its name: valid on every system, one per context.
    private Path file(String context) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getBytes(StandardCharsets.UTF_8));
            return this.directory.resolve(HexFormat.of().formatHex(hash) + ".json");
        } catch (NoSuchAlgorithmException error) {
            throw new IllegalStateException(error);
        }
    }
}
