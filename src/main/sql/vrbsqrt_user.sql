-- Verb Squirt: user database (asset databases/vrbsqrt_user.db), read and written by
-- helpers_package/VSUserDBHelper.java. Ships empty: the app adds the rows.
-- user_data_table: one row per practised verb (COL_verbname_fr = French verb name as in french_verb_table),
--   COL_tenseN = history string of tense N, '0//UUU/UUU/UUU/UUU/UUU/UUU' when blank; rows are added by
--   addUserDataRow (schema as createUserDataTable).
-- learn_history_table: one row per quiz round, columns in the order of learnHistoryColumnNames
--   (read by position on upgrade), 11 columns per question, _id last.
-- user_custom_quiz_table: saved custom exercises, schema as createCustomQuizTable (_id first: read as column 0);
--   COL_VerbNamesLang1 and COL_tensesUsedByNumber are '/'-separated, COL_Instant a Joda Instant string.
BEGIN TRANSACTION;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE user_data_table (COL_verbname_fr TEXT, COL_tense0 TEXT, COL_tense1 TEXT, COL_tense2 TEXT, COL_tense3 TEXT, COL_tense4 TEXT, COL_tense5 TEXT, COL_tense6 TEXT, COL_tense7 TEXT, COL_tense8 TEXT, COL_tense9 TEXT, COL_tense10 TEXT, COL_tense11 TEXT, COL_tense12 TEXT, COL_tense13 TEXT, COL_tense14 TEXT, COL_tense15 TEXT, COL_tense16 TEXT, COL_tense17 TEXT, COL_tense18 TEXT, COL_tense19 TEXT, _id INTEGER PRIMARY KEY AUTOINCREMENT);
CREATE TABLE learn_history_table (
  COL_User TEXT, COL_QuizType TEXT, COL_Date TEXT, COL_NoOfQuestions TEXT, COL_TotalScore TEXT, COL_Difficulty TEXT, COL_NoOfQuestionsComplete TEXT,
  COL_Q1Question TEXT, COL_Q1CorrectAnswer TEXT, COL_Q1Verb TEXT, COL_Q1Tense TEXT, COL_Q1Option1 TEXT, COL_Q1Option2 TEXT, COL_Q1Option3 TEXT, COL_Q1Option4 TEXT, COL_Q1Response1 TEXT, COL_Q1Response2 TEXT, COL_Q1Score TEXT,
  COL_Q2Question TEXT, COL_Q2CorrectAnswer TEXT, COL_Q2Verb TEXT, COL_Q2Tense TEXT, COL_Q2Option1 TEXT, COL_Q2Option2 TEXT, COL_Q2Option3 TEXT, COL_Q2Option4 TEXT, COL_Q2Response1 TEXT, COL_Q2Response2 TEXT, COL_Q2Score TEXT,
  COL_Q3Question TEXT, COL_Q3CorrectAnswer TEXT, COL_Q3Verb TEXT, COL_Q3Tense TEXT, COL_Q3Option1 TEXT, COL_Q3Option2 TEXT, COL_Q3Option3 TEXT, COL_Q3Option4 TEXT, COL_Q3Response1 TEXT, COL_Q3Response2 TEXT, COL_Q3Score TEXT,
  COL_Q4Question TEXT, COL_Q4CorrectAnswer TEXT, COL_Q4Verb TEXT, COL_Q4Tense TEXT, COL_Q4Option1 TEXT, COL_Q4Option2 TEXT, COL_Q4Option3 TEXT, COL_Q4Option4 TEXT, COL_Q4Response1 TEXT, COL_Q4Response2 TEXT, COL_Q4Score TEXT,
  COL_Q5Question TEXT, COL_Q5CorrectAnswer TEXT, COL_Q5Verb TEXT, COL_Q5Tense TEXT, COL_Q5Option1 TEXT, COL_Q5Option2 TEXT, COL_Q5Option3 TEXT, COL_Q5Option4 TEXT, COL_Q5Response1 TEXT, COL_Q5Response2 TEXT, COL_Q5Score TEXT,
  COL_Q6Question TEXT, COL_Q6CorrectAnswer TEXT, COL_Q6Verb TEXT, COL_Q6Tense TEXT, COL_Q6Option1 TEXT, COL_Q6Option2 TEXT, COL_Q6Option3 TEXT, COL_Q6Option4 TEXT, COL_Q6Response1 TEXT, COL_Q6Response2 TEXT, COL_Q6Score TEXT,
  COL_Q7Question TEXT, COL_Q7CorrectAnswer TEXT, COL_Q7Verb TEXT, COL_Q7Tense TEXT, COL_Q7Option1 TEXT, COL_Q7Option2 TEXT, COL_Q7Option3 TEXT, COL_Q7Option4 TEXT, COL_Q7Response1 TEXT, COL_Q7Response2 TEXT, COL_Q7Score TEXT,
  COL_Q8Question TEXT, COL_Q8CorrectAnswer TEXT, COL_Q8Verb TEXT, COL_Q8Tense TEXT, COL_Q8Option1 TEXT, COL_Q8Option2 TEXT, COL_Q8Option3 TEXT, COL_Q8Option4 TEXT, COL_Q8Response1 TEXT, COL_Q8Response2 TEXT, COL_Q8Score TEXT,
  COL_Q9Question TEXT, COL_Q9CorrectAnswer TEXT, COL_Q9Verb TEXT, COL_Q9Tense TEXT, COL_Q9Option1 TEXT, COL_Q9Option2 TEXT, COL_Q9Option3 TEXT, COL_Q9Option4 TEXT, COL_Q9Response1 TEXT, COL_Q9Response2 TEXT, COL_Q9Score TEXT,
  COL_Q10Question TEXT, COL_Q10CorrectAnswer TEXT, COL_Q10Verb TEXT, COL_Q10Tense TEXT, COL_Q10Option1 TEXT, COL_Q10Option2 TEXT, COL_Q10Option3 TEXT, COL_Q10Option4 TEXT, COL_Q10Response1 TEXT, COL_Q10Response2 TEXT, COL_Q10Score TEXT,
  COL_Q11Question TEXT, COL_Q11CorrectAnswer TEXT, COL_Q11Verb TEXT, COL_Q11Tense TEXT, COL_Q11Option1 TEXT, COL_Q11Option2 TEXT, COL_Q11Option3 TEXT, COL_Q11Option4 TEXT, COL_Q11Response1 TEXT, COL_Q11Response2 TEXT, COL_Q11Score TEXT,
  COL_Q12Question TEXT, COL_Q12CorrectAnswer TEXT, COL_Q12Verb TEXT, COL_Q12Tense TEXT, COL_Q12Option1 TEXT, COL_Q12Option2 TEXT, COL_Q12Option3 TEXT, COL_Q12Option4 TEXT, COL_Q12Response1 TEXT, COL_Q12Response2 TEXT, COL_Q12Score TEXT,
  COL_Q13Question TEXT, COL_Q13CorrectAnswer TEXT, COL_Q13Verb TEXT, COL_Q13Tense TEXT, COL_Q13Option1 TEXT, COL_Q13Option2 TEXT, COL_Q13Option3 TEXT, COL_Q13Option4 TEXT, COL_Q13Response1 TEXT, COL_Q13Response2 TEXT, COL_Q13Score TEXT,
  COL_Q14Question TEXT, COL_Q14CorrectAnswer TEXT, COL_Q14Verb TEXT, COL_Q14Tense TEXT, COL_Q14Option1 TEXT, COL_Q14Option2 TEXT, COL_Q14Option3 TEXT, COL_Q14Option4 TEXT, COL_Q14Response1 TEXT, COL_Q14Response2 TEXT, COL_Q14Score TEXT,
  COL_Q15Question TEXT, COL_Q15CorrectAnswer TEXT, COL_Q15Verb TEXT, COL_Q15Tense TEXT, COL_Q15Option1 TEXT, COL_Q15Option2 TEXT, COL_Q15Option3 TEXT, COL_Q15Option4 TEXT, COL_Q15Response1 TEXT, COL_Q15Response2 TEXT, COL_Q15Score TEXT,
  COL_Q16Question TEXT, COL_Q16CorrectAnswer TEXT, COL_Q16Verb TEXT, COL_Q16Tense TEXT, COL_Q16Option1 TEXT, COL_Q16Option2 TEXT, COL_Q16Option3 TEXT, COL_Q16Option4 TEXT, COL_Q16Response1 TEXT, COL_Q16Response2 TEXT, COL_Q16Score TEXT,
  COL_Q17Question TEXT, COL_Q17CorrectAnswer TEXT, COL_Q17Verb TEXT, COL_Q17Tense TEXT, COL_Q17Option1 TEXT, COL_Q17Option2 TEXT, COL_Q17Option3 TEXT, COL_Q17Option4 TEXT, COL_Q17Response1 TEXT, COL_Q17Response2 TEXT, COL_Q17Score TEXT,
  COL_Q18Question TEXT, COL_Q18CorrectAnswer TEXT, COL_Q18Verb TEXT, COL_Q18Tense TEXT, COL_Q18Option1 TEXT, COL_Q18Option2 TEXT, COL_Q18Option3 TEXT, COL_Q18Option4 TEXT, COL_Q18Response1 TEXT, COL_Q18Response2 TEXT, COL_Q18Score TEXT,
  COL_Q19Question TEXT, COL_Q19CorrectAnswer TEXT, COL_Q19Verb TEXT, COL_Q19Tense TEXT, COL_Q19Option1 TEXT, COL_Q19Option2 TEXT, COL_Q19Option3 TEXT, COL_Q19Option4 TEXT, COL_Q19Response1 TEXT, COL_Q19Response2 TEXT, COL_Q19Score TEXT,
  COL_Q20Question TEXT, COL_Q20CorrectAnswer TEXT, COL_Q20Verb TEXT, COL_Q20Tense TEXT, COL_Q20Option1 TEXT, COL_Q20Option2 TEXT, COL_Q20Option3 TEXT, COL_Q20Option4 TEXT, COL_Q20Response1 TEXT, COL_Q20Response2 TEXT, COL_Q20Score TEXT,
  COL_Q21Question TEXT, COL_Q21CorrectAnswer TEXT, COL_Q21Verb TEXT, COL_Q21Tense TEXT, COL_Q21Option1 TEXT, COL_Q21Option2 TEXT, COL_Q21Option3 TEXT, COL_Q21Option4 TEXT, COL_Q21Response1 TEXT, COL_Q21Response2 TEXT, COL_Q21Score TEXT,
  COL_Q22Question TEXT, COL_Q22CorrectAnswer TEXT, COL_Q22Verb TEXT, COL_Q22Tense TEXT, COL_Q22Option1 TEXT, COL_Q22Option2 TEXT, COL_Q22Option3 TEXT, COL_Q22Option4 TEXT, COL_Q22Response1 TEXT, COL_Q22Response2 TEXT, COL_Q22Score TEXT,
  COL_Q23Question TEXT, COL_Q23CorrectAnswer TEXT, COL_Q23Verb TEXT, COL_Q23Tense TEXT, COL_Q23Option1 TEXT, COL_Q23Option2 TEXT, COL_Q23Option3 TEXT, COL_Q23Option4 TEXT, COL_Q23Response1 TEXT, COL_Q23Response2 TEXT, COL_Q23Score TEXT,
  COL_Q24Question TEXT, COL_Q24CorrectAnswer TEXT, COL_Q24Verb TEXT, COL_Q24Tense TEXT, COL_Q24Option1 TEXT, COL_Q24Option2 TEXT, COL_Q24Option3 TEXT, COL_Q24Option4 TEXT, COL_Q24Response1 TEXT, COL_Q24Response2 TEXT, COL_Q24Score TEXT,
  COL_Q25Question TEXT, COL_Q25CorrectAnswer TEXT, COL_Q25Verb TEXT, COL_Q25Tense TEXT, COL_Q25Option1 TEXT, COL_Q25Option2 TEXT, COL_Q25Option3 TEXT, COL_Q25Option4 TEXT, COL_Q25Response1 TEXT, COL_Q25Response2 TEXT, COL_Q25Score TEXT,
  _id INTEGER PRIMARY KEY AUTOINCREMENT);
CREATE TABLE user_custom_quiz_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, COL_VerbNamesLang1 TEXT NOT NULL, COL_tensesUsedByNumber TEXT NOT NULL, COL_Difficulty TEXT NOT NULL, COL_Instant TEXT NOT NULL, COL_Field01 TEXT, COL_Field02 TEXT, COL_Field03 TEXT, COL_Field04 TEXT);
COMMIT;
PRAGMA user_version = 1;
