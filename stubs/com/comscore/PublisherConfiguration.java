// Stand-in for the Comscore Analytics SDK (com.comscore:android-analytics), which no registry serves
// here: a publisher's settings, made with PublisherConfiguration.Builder().publisherId(..).build().
package com.comscore;

public class PublisherConfiguration {
    private final String publisherId;

    PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public static class Builder {
        private String publisherId;

        public Builder() {
        }

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
