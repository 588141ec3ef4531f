/*
 * Immutable upload settings (a target URL, a data format and an Android Context) created only
 * through the nested Builder. The private constructor copies the builder's three values into final
 * fields.
 */
package com.ralbetra.models;

import android.content.Context;

public class UploadInfoModel {
    private final String url;
    private final String dataFormat;
    private final Context context;

    public Context getContext() {
        return context;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public String getUrl() {
        return url;
    }

    private UploadInfoModel(Builder builder) {
        this.url = builder.url;
        this.dataFormat = builder.dataFormat;
        this.context = builder.context;
    }


    public static class Builder {
        /**
         * Stays "json" unless dataFormat(...) is called before build().
         */
        private String dataFormat = "json";
        private String url;
        private Context context;

        public Builder(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        public UploadInfoModel build() {
            return new UploadInfoModel(this);
        }

        /**
         * Returns the same builder so calls can chain; a later call replaces an earlier value.
         */
        public Builder dataFormat(String dataFormat) {
            this.dataFormat = dataFormat;
            return this;
        }
    }
}
