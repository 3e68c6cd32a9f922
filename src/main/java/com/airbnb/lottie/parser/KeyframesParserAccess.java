package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.List;

/**
 * Lottie's KeyframesParser and ValueParser are package-private; this opens KeyframesParser.parse to
 * the keyframe parsers in app.ext. valueParser must be one of Lottie's ValueParser instances (for
 * example IntegerParser.INSTANCE).
 */
public final class KeyframesParserAccess {

    private KeyframesParserAccess() {
    }

    @SuppressWarnings("unchecked")
    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition, float scale, Object valueParser) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, (ValueParser<T>) valueParser);
    }
}
