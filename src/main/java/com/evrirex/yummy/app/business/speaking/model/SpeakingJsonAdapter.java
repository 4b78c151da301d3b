package com.evrirex.yummy.app.business.speaking.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * Moshi factory that reads each speaking question as the subclass its questionType names: 1
 * repeat, 2 listen and choose, 3 listen and answer, 4 flash card. Any other type is read as a
 * plain BaseSpeakingQuestion. Other types (such as the word-card model) are left to Moshi.
 */
public class SpeakingJsonAdapter implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty() || Types.getRawType(type) != SpeakingMsg.BaseSpeakingQuestion.class) {
            return null;
        }
        // The base class's own adapter comes from the next factory, so asking for it does not
        // come back here.
        JsonAdapter<SpeakingMsg.BaseSpeakingQuestion> baseAdapter = moshi.nextAdapter(this, type, annotations);
        return new QuestionAdapter(moshi, baseAdapter);
    }

    static final class QuestionAdapter extends JsonAdapter<SpeakingMsg.BaseSpeakingQuestion> {
        final Moshi moshi;
        final JsonAdapter<SpeakingMsg.BaseSpeakingQuestion> baseAdapter;

        QuestionAdapter(Moshi moshi, JsonAdapter<SpeakingMsg.BaseSpeakingQuestion> baseAdapter) {
            this.moshi = moshi;
            this.baseAdapter = baseAdapter;
        }

        @Override
        public SpeakingMsg.BaseSpeakingQuestion fromJson(JsonReader reader) throws IOException {
            // The object is read whole first, because questionType may come after exercisesList.
            Object value = reader.readJsonValue();
            if (!(value instanceof Map)) {
                return null;
            }
            Object questionType = ((Map<?, ?>) value).get("questionType");
            int type = questionType instanceof Number ? ((Number) questionType).intValue() : 0;
            return adapterFor(type).fromJsonValue(value);
        }

        @Override
        public void toJson(JsonWriter writer, SpeakingMsg.BaseSpeakingQuestion value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            adapterFor(value.questionType).toJson(writer, value);
        }

        @SuppressWarnings("unchecked")
        private JsonAdapter<SpeakingMsg.BaseSpeakingQuestion> adapterFor(int questionType) {
            Class<? extends SpeakingMsg.BaseSpeakingQuestion> questionClass;
            switch (questionType) {
                case 1:
                    questionClass = SpeakingMsg.RepeatQuestion.class;
                    break;
                case 2:
                    questionClass = SpeakingMsg.ListenAndChoiceQuestion.class;
                    break;
                case 3:
                    questionClass = SpeakingMsg.ListenAndAnswerQuestion.class;
                    break;
                case 4:
                    questionClass = SpeakingMsg.FlashCardQuestion.class;
                    break;
                default:
                    return baseAdapter;
            }
            return (JsonAdapter<SpeakingMsg.BaseSpeakingQuestion>) moshi.adapter(questionClass);
        }
    }
}
