/*
 * Keeps each user's account record and per-file transcript data in Cloud Firestore, under a
 * top-level "allUserData" document keyed by user id with a "userData" subcollection holding one
 * document per file. Every method builds a plain map, sends it with set, update, get or delete,
 * and suspends on the returned Task with await before wrapping the result in Resource.Success or
 * Resource.Failure. Time-limit fields are written as strings and read back through a String cast
 * and toLong, so writers and readers must keep that format. Writes to file documents mostly use
 * merge so that file metadata, transcript fields, paragraph arrays and chat history can each be
 * updated without erasing the others.
 */
package com.rennerel.transcribe.repository

import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.FileEntry
import com.rennerel.transcribe.data.modelclass.Paragraph
import com.rennerel.transcribe.data.modelclass.Word
import com.rennerel.transcribe.data.source.FirebaseFirestoreInterface
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.dataBackup.DataBackupUtil
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel

import io.realm.RealmList

import java.util.Date
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Implements FirebaseFirestoreInterface over one injected FirebaseFirestore instance and holds no
 * other state, so any number of calls can run at once; ordering between them is set only by the
 * Firestore server and by when each caller awaits.
 */
class FirebaseFirestoreRepository @Inject constructor(
    private val firebaseFirestore: FirebaseFirestore,
) : FirebaseFirestoreInterface {
    /**
     * Writes the initial profile document with the three time-limit strings, the platform tag,
     * isPro false and the first-open date; on success Resource.Success carries null because the
     * awaited Task has no result.
     */
    override suspend fun createUserProfile(userId: String): Resource<Void?> {
        return try {
            val hashMap = hashMapOf<String, Any>()
            // Kept as strings, not numbers, because getTimeLimit, getProTimeLimit and
            // getAddOnTimeLimit cast these fields to String before parsing them with toLong.
            hashMap["TimeLimit_Free"] ="300"
            hashMap["TimeLimit_Pro"] ="00"
            hashMap["TimeLimit_AddOn"] ="00"

            hashMap["osType"] = "android"
            hashMap["isPro"] = false
            // The Firestore SDK stores a java.util.Date as a Firestore timestamp value, taken from
            // the device clock at the moment of the call.
            hashMap["FirstTimeAppOpenDate"] = Date()

            // A set without merge replaces the whole document, so running this for an existing
            // user resets every field here and drops any other top-level fields;
            // checkIfUserIdExist is the way to tell the two cases apart first.
            val data = firebaseFirestore.collection("allUserData").document(userId).set(hashMap).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Succeeds with false when the profile document is absent, so Resource.Failure here means only
     * that the read itself failed, not that the user is missing.
     */
    override suspend fun checkIfUserIdExist(userId: String): Resource<Boolean> {
        return try {
            val document = firebaseFirestore.collection("allUserData").document(userId).get().await()
            val data = document.exists()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Firestore update fails when the document does not exist, so this returns Resource.Failure
     * for a user without a profile instead of creating one; it also sets isPro to true in the same
     * atomic write.
     */
    override suspend fun updateAddOnTimeLimit(userId: String, timeLimit: String): Resource<Void?> {
        return try {
            val updateData = hashMapOf<String, Any>(
                "TimeLimit_AddOn" to timeLimit,
                "isPro" to true
            )
            val data = firebaseFirestore.collection("allUserData").document(userId).update(updateData).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Only sets isPro to false; the three time-limit fields and nextLimitUnlockIn keep whatever
     * values they had.
     */
    override suspend fun updateUserIsPro(
        userId: String,
    ): Resource<Void?> {
        return try {
            val updateData = hashMapOf<String, Any>(
                "isPro" to false
            )
            val data = firebaseFirestore.collection("allUserData").document(userId).update(updateData).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Sets the Pro limit, turns isPro on and resets nextLimitUnlockIn to zero in one update, so a
     * reader never sees the new limit without the reset.
     */
    override suspend fun updateProTimeLimit(userId: String, timeLimit: String): Resource<Void?> {
        return try {
            val updateData = hashMapOf<String, Any>(
                "TimeLimit_Pro" to timeLimit ,
                "isPro" to true,
                "nextLimitUnlockIn" to 0L // Set nextLimitUnlockIn to 0

            )
            Log.d("Pro_Duration", "timeLimit monthly : " +timeLimit)
            val data = firebaseFirestore.collection("allUserData").document(userId).update(updateData).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Changes only TimeLimit_Free and leaves isPro as it was, unlike the Pro and add-on setters.
     */
    override suspend fun updateFreeTimeLimit(userId: String,  timeLimit: String): Resource<Void?> {
        return try {
            val updateData = hashMapOf<String, Any>(
                "TimeLimit_Free" to timeLimit
            )
            val data = firebaseFirestore.collection("allUserData").document(userId).update(updateData).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Reads the profile and returns three outcomes: Success with the flag, Failure when the field
     * is absent or null, and Failure when the document does not exist.
     */
    override suspend fun getUserIsPro(userId: String): Resource<Boolean> {
        try {
            val document = firebaseFirestore.collection("allUserData").document(userId).get().await()

            if (document.exists()) {
                val isPro = document.get("isPro")
                if (isPro != null) {
                    // A value stored as a non-Boolean type makes this cast throw
                    // ClassCastException, which the catch turns into Resource.Failure.
                    val isProValue = isPro as Boolean
                    return Resource.Success(isProValue)
                } else {
                    Log.d("Login_Tag", "isPro field not found or has null value")
                    return Resource.Failure(Exception("isPro field not found or has null value"))
                }
            } else {
                Log.d("Login_Tag", "Resource.Failure(Exception(\"User document not found\"))")
                return Resource.Failure(Exception("User document not found"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Resource.Failure(e)
        }
    }

    /**
     * Returns the free-tier limit parsed as a Long, so a stored "300" yields Success(300L); a
     * non-numeric string throws NumberFormatException and a numeric field type throws
     * ClassCastException, and both end up as Resource.Failure.
     */
    override suspend fun getTimeLimit(userId: String): Resource<Long> {
        return try {
            val document = firebaseFirestore.collection("allUserData").document(userId).get().await()

            if (document.exists()) {
                val timeLimit = document.get("TimeLimit_Free")
                if (timeLimit != null) {
                    // The String cast matches createUserProfile and updateFreeTimeLimit, which
                    // always write this field as text.
                    val timeLimitValue = timeLimit as String
                    Resource.Success(timeLimitValue.toLong())
                } else {
                    Resource.Failure(Exception("TimeLimit field not found or has null value"))
                }
            } else {
                Resource.Failure(Exception("User document not found"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Same read-and-parse path as getTimeLimit on TimeLimit_Pro; the "00" written by
     * createUserProfile parses to 0L.
     */
    override suspend fun getProTimeLimit(userId: String): Resource<Long> {
        return try {
            val document = firebaseFirestore.collection("allUserData").document(userId).get().await()

            if (document.exists()) {
                val proTimeLimit = document.get("TimeLimit_Pro")
                if (proTimeLimit != null) {
                    val value = proTimeLimit as String
                    Log.d("Login_Tag","timeLimit : "+ value)
                    Resource.Success(value.toLong())
                } else {
                    Resource.Failure(Exception("TimeLimit field not found or has null value"))
                }
            } else {
                Resource.Failure(Exception("User document not found"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Same read-and-parse path as getTimeLimit on TimeLimit_AddOn.
     */
    override suspend fun getAddOnTimeLimit(userId: String): Resource<Long> {
        return try {
            val document = firebaseFirestore.collection("allUserData").document(userId).get().await()

            if (document.exists()) {
                val timeLimit = document.get("TimeLimit_AddOn")
                if (timeLimit != null) {
                    val timeLimitValue = timeLimit as String
                    Resource.Success(timeLimitValue.toLong())
                } else {
                    Resource.Failure(Exception("TimeLimit field not found or has null value"))
                }
            } else {
                Resource.Failure(Exception("User document not found"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Unlike the time-limit getters, this field is written as a Long by updateProTimeLimit and
     * updateNextLimitUnlockIn, so it is read with getLong and no string parsing.
     */
    override suspend fun getNextUnlockTimeIn(userId: String): Resource<Long> {
        return try {
            val document = firebaseFirestore.collection("allUserData").document(userId).get().await()

            if (document.exists()) {
                // getLong returns null for a missing field, which falls into the Failure branch
                // below.
                val nextLimitUnlockIn = document.getLong("nextLimitUnlockIn")
                if (nextLimitUnlockIn != null) {
                    Resource.Success(nextLimitUnlockIn)
                } else {
                    Resource.Failure(Exception("nextLimitUnlockIn field not found or has null value"))
                }
            } else {
                Resource.Failure(Exception("User document not found"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Creates or fully replaces the file document whose id is fileEntry.id, storing the metadata
     * fields as given; because set is not merged here, repeating it for the same id erases any
     * transcript, paragraph or chat fields written to that document earlier.
     */
    override suspend fun createUserCollection(
        userId: String,
        fileEntry: FileEntry
    ): Resource<Void> {
        return try {
            // Create a hashmap
            val uuid = UUID.randomUUID().toString()
            val hashMap = hashMapOf<String, Any?>().apply {
                put("dataUploadDate", fileEntry.currentDate.toString())
                put("fileName", fileEntry.fileName)
                put("fileType", fileEntry.fileType)
                put("fileDuration", fileEntry.fileDuration)
                put("id", fileEntry.id.toString())
                put("localUrl", fileEntry.localUrl)
                put("storageUrl", fileEntry.storageUrl)
                put("thumbnailData", fileEntry.thumbnailData)
                // A new random UUID is made on every call, so uniqueFileID differs each time the
                // same entry is uploaded again, while the document id stays fileEntry.id.
                put("uniqueFileID", uuid)
                // The safe call makes a null timestamp produce the text "null", because toString
                // on a nullable value returns that string.
                put("timestamp", fileEntry.timestamp?.toInt().toString())
            }

            // Insert the hashmap to the path
            val data = firebaseFirestore.collection("allUserData").document(userId).collection("userData").document(fileEntry.id.toString()).set(hashMap).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Converts Realm paragraphs, with their nested sentences, and Realm words into lists of plain
     * maps, then merges them into the file document as paragraphData, wordsData and timestamp; the
     * function returns as soon as the coroutine is launched, so the caller is not suspended until
     * the write finishes and learns its outcome only from the log output of the listeners.
     */
    override suspend fun updateUserFileData(
        userId: String,
        fileId: String,
        paragraphArray: RealmList<Paragraph>,
        wordArray: RealmList<Word>,
        dataStoreViewModel: DataStoreViewModel,
        mediaDuration: Int
    ) {
        try {
            // Both lists are filled inside the launched coroutine and read in the completion
            // handler, which is the only ordering that keeps the handler from seeing them half
            // built.
            val paragraphHashMap = mutableListOf<HashMap<String, Any?>>()
            val wordHashMap = mutableListOf<HashMap<String, Any?>>()
            // Unconfined starts the coroutine on the calling thread, and withContext then moves
            // the conversion loops to the Default pool; the new scope is not tied to the caller's
            // scope, so cancelling the caller does not cancel this work.
            val job = CoroutineScope(Dispatchers.Unconfined).launch {
                withContext(Dispatchers.Default) {
                    for (p in paragraphArray.indices) {
                        val sentences = mutableListOf<HashMap<String, Any?>>()
                        // Each sentence becomes a map with end, start and text, nested under its
                        // paragraph in the same order as the Realm list.
                        for (s in paragraphArray[p]!!.sentences) {
                            val sentenceHashMap = hashMapOf<String, Any?>().apply {
                                put("end", s!!.getEnd())
                                put("start", s.getStart())
                                put("text", s.getText())
                            }
                            sentences.add(sentenceHashMap)
                        }
                        val paragraphData = hashMapOf<String, Any?>().apply {
                            put("id", paragraphArray[p]!!.id)
                            put("end", paragraphArray[p]!!.end)
                            put("numWords", paragraphArray[p]!!.numWords)
                            put("sentences", sentences)
                            put("start", paragraphArray[p]!!.start)
                            put("speakerName", paragraphArray[p]!!.speakerName)
                            put("transcript", paragraphArray[p]!!.transcript)
                            put("isLikeOrDislike", paragraphArray[p]!!.isLikeOrDislike)

                        }
                        paragraphHashMap.add(paragraphData)
                    }
                    for (p in wordArray.indices) {
                        val wordHashMapData = hashMapOf<String, Any?>().apply {
                            put("id", wordArray[p]!!.id)
                            put("confidence", wordArray[p]!!.confidence)
                            put("end", wordArray[p]!!.end)
                            put("punctuatedWord", wordArray[p]!!.punctuatedWord)
                            put("speaker", wordArray[p]!!.speaker)
                            put("speakerConfidence", wordArray[p]!!.speakerConfidence)
                            put("start", wordArray[p]!!.start)
                            put("word", wordArray[p]!!.word)
                        }
                        wordHashMap.add(wordHashMapData)
                    }
                }
            }

            // Invoke on completion outside the loops
            job.invokeOnCompletion {
                // Runs once the launched job has completed, which is after both conversion loops
                // have finished.
                Log.d("Update_Firebase", "paragraphList after: ${paragraphHashMap.size}")
                Log.d("Update_Firebase", "wordList after: ${wordHashMap.size}")
                Log.d("Update_Firebase", "fileId : $fileId")

                // With SetOptions.merge these three fields are replaced as whole values and every
                // other field of the document, such as fileName or aiChatData, is kept; array
                // fields are overwritten in full, not merged element by element.
                val hashMap = hashMapOf<String, Any?>().apply {
                    put("paragraphData", paragraphHashMap)
                    put("wordsData", wordHashMap)
                    put("timestamp", mediaDuration)
                }

                // This Task is not awaited, so the result is reported only through the two
                // listeners, and the logged value below is the Task object, not the write result.
                val user =
                    firebaseFirestore.collection("allUserData").document(userId)
                        .collection("userData")
                        .document(fileId).set(hashMap, SetOptions.merge())
                        .addOnSuccessListener {
                            Log.d("Update_Firebase", "addOnSuccessListener")
                        }.addOnFailureListener {
                            Log.d("Update_Firebase", "addOnFailureListener : ${it.message}")
                        }
                Log.d("Update_Firebase", "user : $user")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Update_Firebase", "e : ${e.message}")
        }

    }

    /**
     * Merges the full transcript text, the SRT text and the media duration into the file document
     * and awaits the write, so Success means the server accepted it; only the string lengths are
     * logged, never their contents.
     */
    override suspend fun updateUserFileStrData(
        userId: String,
        fileId: String,
        paragraphArray: String,
        wordArray: String,
        transcriptedData: String,
        appendSrtFileData: String,
        dataStoreViewModel: DataStoreViewModel,
        mediaDuration: Int
    ): Resource<Void?> {
        return try {
            Log.d("Update_Firebase", "transcriptedData : ${transcriptedData.length}")
            Log.d("Update_Firebase", "appendSrtFileData : ${appendSrtFileData.length}")

            val hashMap = hashMapOf<String, Any?>().apply {
                put("transcriptedData", transcriptedData)
                // The stored key is appendSrtString, not the parameter's name, so any reader of
                // this document must use appendSrtString.
                put("appendSrtString", appendSrtFileData)
                put("timestamp", mediaDuration)
            }

            val user =
                firebaseFirestore.collection("allUserData").document(userId).collection("userData")
                    .document(fileId).set(hashMap, SetOptions.merge()).await()

            Log.d("Update_Firebase", "user : $user")
            Resource.Success(user)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Update_Firebase", "error in updateUserFileStrData : ${e.message}")
            Resource.Failure(e)

        }

    }

    /**
     * Performs the same paragraph-and-sentence conversion as updateUserFileData, but on the
     * calling coroutine and awaited, replacing only paragraphData; a null element hit by the !!
     * operator throws before any write and comes back as Resource.Failure.
     */
    override suspend fun updateParagraphData(
        userId: String,
        fileId: String,
        paragraphArray: RealmList<Paragraph>
    ): Resource<Void?> {
        return try {

            val paragraphHashMap = mutableListOf<HashMap<String, Any?>>()

            for (p in paragraphArray.indices) {
                val sentences = mutableListOf<HashMap<String, Any?>>()
                for (s in paragraphArray[p]!!.sentences) {
                    val sentenceHashMap = hashMapOf<String, Any?>().apply {
                        put("end", s!!.getEnd())
                        put("start", s.getStart())
                        put("text", s.getText())
                    }
                    sentences.add(sentenceHashMap)
                }
                val paragraphData = hashMapOf<String, Any?>().apply {
                    put("id", paragraphArray[p]!!.id)
                    put("end", paragraphArray[p]!!.end)
                    put("numWords", paragraphArray[p]!!.numWords)
                    put("sentences", sentences)
                    put("start", paragraphArray[p]!!.start)
                    put("speakerName", paragraphArray[p]!!.speakerName)
                    put("transcript", paragraphArray[p]!!.transcript)
                    put("isLikeOrDislike", paragraphArray[p]!!.isLikeOrDislike)
                }
                paragraphHashMap.add(paragraphData)
            }

            // Only paragraphData is sent, so wordsData, timestamp and the metadata fields stay as
            // they were under the merge.
            val hashMap = hashMapOf<String, Any?>().apply {
                put("paragraphData", paragraphHashMap)
            }

            val user =
                firebaseFirestore.collection("allUserData").document(userId).collection("userData")
                    .document(fileId).set(hashMap, SetOptions.merge()).await()

            Log.d("Robin_test", "user : $user")
            Resource.Success(user)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Robin_test", "e : ${e.message}")
            Resource.Failure(e)
        }
    }

    /**
     * Deletes one file document; Firestore treats deleting a document that does not exist as a
     * success.
     */
    override suspend fun deleteFileById(userId: String, fileId: String): Resource<Void?> {
        return try {
            val deleteUser = firebaseFirestore.collection("allUserData").document(userId)
                .collection("userData").document(fileId).delete().await()
            Resource.Success(deleteUser)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Set with merge creates the file document if it is absent, so a rename for an unknown fileId
     * leaves a document holding only fileName instead of failing.
     */
    override suspend fun updateFileName(
        userId: String,
        newFileName: String,
        fileId: String
    ): Resource<Void?> {
        return try {
            val hashMap = hashMapOf<String, Any>().apply {
                put("fileName", newFileName)
            }
            val user =
                firebaseFirestore.collection("allUserData").document(userId).collection("userData")
                    .document(fileId).set(hashMap, SetOptions.merge()).await()
            Resource.Success(user)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Reads every document in the user's userData subcollection, turns each non-null data map into
     * a FileEntry through DataBackupUtil.createFileEntry, and hands the kept entries to the view
     * model for local insertion.
     */
    override suspend fun getUserData(
        userId: String,
        databaseFileEntryViewModel: DatabaseFileEntryViewModel
    ): Resource<Boolean> {
        return try {
            val fileDataList = mutableListOf<FileEntry>()
            val collectionReference = firebaseFirestore.collection("allUserData").document(userId).collection("userData")
            val querySnapshot = collectionReference.get().await()
            // Get the list of DocumentSnapshots
            val documents = querySnapshot.documents
            // Iterate over each document
            for (document in documents) {
                // Access data from the document
                val dataMap = document.data
                if (dataMap != null){

                    val file = DataBackupUtil.createFileEntry(dataMap)

                    // Documents lacking a file name or duration, for example ones holding only
                    // merged transcript or chat fields, are skipped and never inserted locally.
                    if (file.fileName.isNotEmpty() && file.fileDuration.isNotEmpty() ){
                        fileDataList.add(file)
                    }
                }
            }
            // Insertion starts only after every document has been converted, so a throw during
            // conversion inserts nothing, while a throw during insertion leaves the earlier
            // entries inserted.
            for (i in fileDataList){
                i.isInFirebase = true
                databaseFileEntryViewModel.insertFileData(i)
            }
            Resource.Success(true)

        }catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }

    }

    /**
     * Deleting a Firestore document does not delete its subcollections, so the userData documents
     * are removed one by one before the profile document itself.
     */
    override suspend fun clearAllData(userId: String): Resource<Boolean>{
        return try {
            val docRef = firebaseFirestore.collection("allUserData").document(userId)
            val files = docRef.collection("userData").get().await()
            // Deletes run one at a time; if one fails the loop stops with Resource.Failure,
            // leaving the remaining file documents and the profile in place.
            for (file in files.documents) {
                file.reference.delete().await()
            }
                // Runs only after all file deletes succeeded, so the profile disappears last.
                docRef.delete().await()
            Resource.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Stores the whole chat history for a file as one aiChatData array of six-field maps, so each
     * call must pass the complete list; an empty list writes an empty array and clears the stored
     * history.
     */
    override suspend fun updateAiChatData(
        userId: String,
        fileId: String,
        chatDataList: List<ChatDataModel>
    ): Resource<Void?> {
        return try {
            val chatDataMapList = chatDataList.map { chatData ->
                mapOf(
                    "id" to chatData.id,
                    "sender" to chatData.sender,
                    "value" to chatData.value,
                    "responseType" to chatData.responseType,
                    "questionWas" to chatData.questionWas,
                    "date" to chatData.date
                )
            }

            // Merge keeps the file's other fields, but aiChatData itself is replaced as a whole
            // value.
            val hashMap = mapOf("aiChatData" to chatDataMapList)

            val user = firebaseFirestore.collection("allUserData")
                .document(userId)
                .collection("userData")
                .document(fileId)
                .set(hashMap, SetOptions.merge())
                .await()
            Log.d("Firebase_ChatData", "Updated AiChatData in Firebase Successfully")
            Resource.Success(user)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    /**
     * Writes the given value into nextLimitUnlockIn with update, so it fails when the profile
     * document does not exist; getNextUnlockTimeIn reads the same field back through getLong.
     */
    override suspend fun updateNextLimitUnlockIn(
        userId: String,
        timestamp: Long
    ): Resource<Void?> {
        Log.wtf("idCheck",userId)

        return try {
            val updateData = hashMapOf<String, Any>(
                "nextLimitUnlockIn" to timestamp
            )
            val data = firebaseFirestore.collection("allUserData").document(userId).update(updateData).await()
            Resource.Success(data)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

}
