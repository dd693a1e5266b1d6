/*
 * Tracks a user's recent quiz scores and the difficulty level they have reached, and converts both
 * to and from a compact slash-separated history string. parseScoreObjectHistory fills the score
 * list from that string. addScore puts each new score at the front and keeps at most
 * scoreDataLength of them. checkProgress raises the level by one once enough recent scores at the
 * next level average at least the threshold. difficultyProgress and scoreObjectArray are shared by
 * all these methods, so a stored history should be parsed before new scores are added.
 */
package net.brilalor.vrbsqrt.objects_package.DataHolders;

import java.util.ArrayList;

import net.brilalor.vrbsqrt.helpers_package.BrilalorUtilsHelper;
import net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper;

public class UserDataHolder {

    /**
     * A level is passed when the mean of its scores reaches this value; for example, scores 8, 8,
     * 7, 8, 9 average 8.0 and pass.
     */
    public final double threshold = 7.5;
    /**
     * Minimum number of stored scores, and of scores at the next level, that checkProgress needs
     * before it can raise the level.
     */
    public final int sampleNeeded = 5;
    public int difficultyProgress = 0;
    public ArrayList<ScoreHolder> scoreObjectArray;
    public boolean isComplete = false;

    //stored as difficulty digit followed by a two digit score

    public int scoreDataLength = 6;

    public UserDataHolder(){
        if (scoreObjectArray==null){
            scoreObjectArray = new ArrayList<>();
        }

    }

    //expects data such as 0//810/UUU/UUU/UUU/UUU/UUU
    public void parseScoreObjectHistory(String inputString){
        String difficultyString = "", scoreString = "";

        //parse  inputString
        difficultyProgress = Integer.parseInt(inputString.substring(0,1));

        // Each slot is four characters, a slash followed by a difficulty digit and two score
        // digits, starting at index 2. In 0//810/UUU, slot 0 gives difficulty 8 from index 3 and
        // score 10 from indices 4 to 5.
        for (int i = 0; i < scoreDataLength; i++) {
            difficultyString = inputString.substring(i * 4 + 3, i * 4 + 4);
            scoreString = inputString.substring(i * 4 + 4, i * 4 + 6);

            // A UU score marks the first empty slot: later slots are not read, and the U
            // difficulty character is never parsed.
            if (!scoreString.equals("UU")){
                ScoreHolder holder = new ScoreHolder(Integer.parseInt(difficultyString),Integer.parseInt(scoreString));
                scoreObjectArray.add(holder);

            } else{
                i = scoreDataLength;//no more data, stop reading
            }

        }

    }


    public String toHistoryString() {
        String historyString = "";

        // The level digit and one slash are written first, and each slot adds its own leading
        // slash, which yields the double slash after the level.
        historyString += "" + difficultyProgress + "/";

        //prints as e.g. 0//810/UUU/UUU/UUU/UUU/UUU
        for (ScoreHolder scoreHolder : scoreObjectArray) {
            historyString += "/" + scoreHolder.difficulty+ BrilalorUtilsHelper.twoDigitString(scoreHolder.score);
        }

        // Calculate the difference
        int difference = scoreDataLength - scoreObjectArray.size();

        // Add placeholder "U" values for the difference
        for (int i = 0; i < difference; i++) {
            // Padding to scoreDataLength slots keeps the string at the fixed width whose offsets
            // the parser reads.
            historyString += "/UUU";
        }


        return historyString;
    }

    /**
     * One stored result: the level it was taken at and its score.
     */
    protected class ScoreHolder {

        int difficulty = 0;
        int score = 0;

        public ScoreHolder( int difficulty,int score) {

            this.difficulty = difficulty;
            this.score = score;
        }
    }

    //adds the score, checks the threshold and updates the user progress; returns whether the user progressed
    public Boolean addScore(int difficulty, int score) {
        Boolean userProgressed = false;

        ArrayList<ScoreHolder> newScoreObjectArray;
        newScoreObjectArray = new ArrayList<>();

        // The newest score goes first, so trimming from the back drops the oldest; with six
        // stored, adding a seventh removes the one added earliest.
        newScoreObjectArray.add(new ScoreHolder(difficulty,score));
        //now insert the existing array
        newScoreObjectArray.addAll(scoreObjectArray);

        //remove from the back, until only the scoreDataLength
        while (newScoreObjectArray.size() > scoreDataLength) {
            newScoreObjectArray.remove(newScoreObjectArray.size() - 1);
        }

        scoreObjectArray.clear();
        scoreObjectArray = newScoreObjectArray;

        int incomingDifficultyProgress = difficultyProgress;
        //accept the new progress and if it's MAX_DIFFICULTY, mark complete

        difficultyProgress = checkProgress();
        if (difficultyProgress == VSUserDBHelper.MAX_DIFFICULTY){
            isComplete = true;
        }

        // The level can rise by at most one per call, since checkProgress increments only once.
        if (difficultyProgress > incomingDifficultyProgress){
            userProgressed = true;
        }
        return userProgressed;
    }
    public int checkProgress() {

        int attempts = 0;
        double scoreSum = 0;
        double scorePercentage = 0;
        // Only scores taken at the level just above the current one count; scores at lower levels
        // stay in the list but are ignored.
        if (scoreObjectArray.size() >= sampleNeeded) {
            for (UserDataHolder.ScoreHolder scoreHolder : scoreObjectArray) {

                if(scoreHolder.difficulty==(difficultyProgress+1)){
                    double score = (double) scoreHolder.score;

                    scoreSum += score;

                    attempts++;
                }
            }

            // With fewer than sampleNeeded such scores, the mean stays 0, which can never reach
            // the threshold.
            if (attempts >= sampleNeeded) {
                scorePercentage = (scoreSum / attempts);
            }

            if (scorePercentage >= threshold) {
                // The pre-increment updates the field and returns the new level; for example,
                // level 0 with six level-1 scores averaging 7.67 returns 1.
                return ++difficultyProgress;
            }

        }
        // This check is reached only when no level was gained in this call.
        if (difficultyProgress == VSUserDBHelper.MAX_DIFFICULTY){
            isComplete = true;
        }
        return difficultyProgress;
    }

}
