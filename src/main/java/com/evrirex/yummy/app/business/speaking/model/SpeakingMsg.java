package com.evrirex.yummy.app.business.speaking.model;

import java.util.List;

/**
 * The speaking script file: rounds of questions, each question holding groups of exercises. Field
 * names are the JSON keys. Media resourceUrl values are paths inside the unzipped speaking zip,
 * so callers prefix them with the resource directory.
 */
public class SpeakingMsg {

    public List<SpeakingRound> speakingList;

    public static class SpeakingRound {
        /**
         * 1-based round number; SpeakingRoundManager keys its rounds by it.
         */
        public int round;
        public List<BaseSpeakingQuestion> questionTypeList;
    }

    /**
     * A question of a type the app does not know stays a plain BaseSpeakingQuestion, which
     * SpeakingRoundManager drops. SpeakingJsonAdapter picks the subclass by questionType.
     */
    public static class BaseSpeakingQuestion {
        public int questionType;
        public String questionName;
    }

    /**
     * questionType 1: each group is one word to repeat after its audio.
     */
    public static class RepeatQuestion extends BaseSpeakingQuestion {
        public List<List<SpeakingExercise>> exercisesList;
    }

    /**
     * questionType 2: each group holds two or three options, one with isAnswer 1.
     */
    public static class ListenAndChoiceQuestion extends BaseSpeakingQuestion {
        public List<List<SpeakingExercise>> exercisesList;
    }

    /**
     * questionType 3: each group is one question whose answer sentence is spoken back.
     */
    public static class ListenAndAnswerQuestion extends BaseSpeakingQuestion {
        public List<List<SpeakingExercise>> exercisesList;
    }

    /**
     * questionType 4: the first group holds all the cards of the exercise.
     */
    public static class FlashCardQuestion extends BaseSpeakingQuestion {
        public List<List<SpeakingExercise>> exercisesList;
    }

    public static class SpeakingExercise {
        public String exercisesLid;
        public String knowledgeContent;
        public String chineseContent;
        public String questionContent;
        public String answerContent;
        /**
         * 1 marks the right option of a listen-and-choose group, 0 a wrong one.
         */
        public Integer isAnswer;
        public SpeakingMedia knowledgeImag;
        public SpeakingMedia knowledgeAudio;
        public SpeakingMedia questionAudio;
        public SpeakingMedia answerAudio;
        public SpeakingMedia knowledgeVideo;
    }

    public static class SpeakingMedia {
        public String mediaLid;
        public String mediaBaseName;
        /**
         * Remote copy, used for images when the local file is missing.
         */
        public String mediaBaseUrl;
        public String mediaExtendType;
        public String resourceUrl;
    }
}
