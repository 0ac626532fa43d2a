package com.dalrovex.pldroidplayer;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Gives a video view the player's options (the keys PLMediaPlayerManager uses).
 */
public class PlayerOptionsHelper {
    public static void apply(PLVideoTextureView view, Builder builder) {
        AVOptions options = new AVOptions();
        // 30 seconds, in milliseconds.
        options.setInteger("timeout", 30 * 1000);
        // 0 marks the source as not a live stream.
        options.setInteger("live-streaming", 0);
        // Stays 0 when setMediaCodec was not called, which means software decoding.
        options.setInteger("mediacodec", builder.mediaCodec);
        view.setAVOptions(options);
    }

    public static class Builder {
        private int mediaCodec;

        /**
         * 0 software decoding, 1 hardware, 2 hardware first.
         */
        public Builder setMediaCodec(int mediaCodec) {
            this.mediaCodec = mediaCodec;
            return this;
        }
    }
}
