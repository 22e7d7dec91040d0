// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// a message for a watch, built from bytes or a file. getData() gives the bytes (null for a file
// message), getFile() the file (null for a bytes message).
package com.huawei.wearengine.p2p;

import java.io.File;

public class Message {
    private final byte[] data;
    private final File file;

    Message(byte[] data, File file) {
        this.data = data;
        this.file = file;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    long size() {
        return data != null ? data.length : file != null ? file.length() : 0;
    }

    public static class Builder {
        private byte[] data;
        private File file;

        public Builder() {
        }

        public Builder setPayload(byte[] data) {
            this.data = data;
            this.file = null;
            return this;
        }

        public Builder setPayload(File file) {
            this.file = file;
            this.data = null;
            return this;
        }

        public Message build() {
            return new Message(data, file);
        }
    }
}
