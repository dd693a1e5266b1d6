/*
 * Keeps one user's recent scores, each tagged with the difficulty it was earned at, plus a
 * progress level that rises when enough recent scores at the next difficulty average high enough.
 * addScore puts the newest score at the front, trims the history to scoreDataLength entries and
 * calls checkProgress, which may raise progress by one level and marks completion at level 3.
 * toHistoryString writes progress and history to a fixed-width string that parseScoreObjectHistory
 * reads back, with "UUU" marking empty slots.
 */
package net.brilalor.vrbsqrt.objects_package;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;

public class UserDataHolder {

    protected class ScoreHolder {
        int difficulty;
        int score;

        public ScoreHolder(int difficulty, int score) {
            this.difficulty = difficulty;
            this.score = score;
        }
    }

    public int progress;
    public boolean isComplete;

    public ArrayList<ScoreHolder> scoreObjectArray;
    public final double threshold = 7.5;

    public final int sampleNeeded = 5; // Number of samples required per difficulty to reach promotion

    public int scoreDataLength = 6; // Number of individual scores kept in the history.

    public UserDataHolder(){
        this.progress = 0;
        this.isComplete = false;
        this.scoreObjectArray = new ArrayList<ScoreHolder>();
    }


    /**
     * Reads the layout written by toHistoryString: one progress digit, then a four-character
     * "/dSS" slot per entry, so slot i has its difficulty at index 4i+3 and its score at 4i+4 to
     * 4i+5. For example "1//208/107/UUU/UUU/UUU/UUU" gives progress 1 and entries (2,8) then
     * (1,7). The loop stops at the first "UU" score, and entries are appended to whatever the list
     * already holds.
     */
    public void parseScoreObjectHistory(String scoreData){


        int i;

        if (scoreData == null) {
            parseAsBlank();
        }else {
            this.progress = Integer.parseInt(scoreData.substring(0,1));

            for (i=0 ; i<this.scoreDataLength ; i++) {

                int j = i*4;

                String optionDifficulty = scoreData.substring(j+3, j+4);

                String difficultyScores = scoreData.substring(j+4, j+6);

                if (!difficultyScores.equals("UU")) {
                    ScoreHolder tmpSH = new ScoreHolder(
                            Integer.parseInt(optionDifficulty), Integer.parseInt(difficultyScores));
                    this.scoreObjectArray.add(tmpSH);
                }else{
                    break;
                }
            }

        }

    }


    private void parseAsBlank(){

        this.progress = 0;

    }


    /**
     * With at most six entries and each score written as two characters, the result is always 26
     * characters long, which the parser's fixed offsets rely on.
     */
    public String toHistoryString(){

        String historyString = new String();

        historyString += this.progress + "/";

        for (ScoreHolder difficulty_choices : this.scoreObjectArray) {

            historyString = historyString + "/" + difficulty_choices.difficulty
                    + BrilalorUtilsHelper.twoDigitString(difficulty_choices.score);

        }

        // pad with symbol for no value for any unfilled score array positions.
        int sizeDiff = this.scoreDataLength - this.scoreObjectArray.size();

        for (int i = 0; i < sizeDiff; i++) {historyString += "/UUU";}

        return historyString;
    }

    public Boolean addScore(int level, int score){

        // Level is the difficulty this score was achieved at.
        ArrayList<ScoreHolder> tmpList = new ArrayList<ScoreHolder>();

        ScoreHolder tmp = new ScoreHolder(level,score);

        tmpList.add(tmp);
        tmpList.addAll(this.scoreObjectArray);

        // The new score was placed first, so the list runs newest to oldest and removing from the
        // end drops the oldest entries until at most scoreDataLength remain.
        while (true) {

            if (tmpList.size() > this.scoreDataLength) {

                tmpList.remove((tmpList.size())-1);

            }else{
                break;
            }
        }

        this.scoreObjectArray.clear();

        this.scoreObjectArray = tmpList;

        int oldProgress = this.progress;

        this.progress = this.checkProgress();

        if (this.progress == 3){
            this.isComplete = true;
        }

        // Returns true only when this call raised the level.
        if (this.progress > oldProgress){

            return true;

        }else {

            return false;

        }

    }


    /**
     * Promotion needs at least sampleNeeded entries overall and again at least sampleNeeded at
     * difficulty progress+1; otherwise scoreAvg stays 0.0 and the level holds. For example, at
     * progress 0 five difficulty-1 scores of 8, 7, 8, 9 and 7 average 39/5 = 7.8, which meets 7.5
     * and moves progress to 1. Each call raises the level by at most one and writes progress
     * itself, not only returns it.
     */
    public int checkProgress(){

        if (this.scoreObjectArray.size() >= sampleNeeded) {

            int arrayCounter = 0;

            double scoreAvg = 0.0;
            double scoreSum = 0.0;

            for (ScoreHolder difficulty_choices : this.scoreObjectArray) {

                if (difficulty_choices.difficulty == (this.progress + 1)) {

                    scoreSum += (double) difficulty_choices.score;
                    arrayCounter++;
                }

            }

            if (arrayCounter >= this.sampleNeeded) {

                scoreAvg = scoreSum / arrayCounter;

            }

            if (scoreAvg>=this.threshold) {
                this.progress++;
                return this.progress;
            }

        }

        if (this.progress == 3){
            this.isComplete = true;
        }

        return this.progress;
    }

}
