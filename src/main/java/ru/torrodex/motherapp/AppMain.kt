/*
 * Runs the app's startup work and a step-by-step registration chain for push delivery. When the
 * process starts, a background coroutine clears old logs, syncs the sports catalogue into the
 * local database and loads the loyalty dictionary. It then either starts registration or, if the
 * preference flag says the connection exists, just makes sure a user id is stored and subscribed.
 * Registration is re-entrant: each missing prerequisite (user id, MindBox ids, Firebase token)
 * starts an asynchronous load whose callback calls updateRegistration again, until all are stored
 * and the Azure connection is opened once.
 */
package ru.torrodex.motherapp

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.mindbox.MindBoxRepository
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.repository.SportsRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.SportEntity

class AppMain : BaseApplication(), CoroutineScope {

  // Flag to prevent multiple concurrent Azure connections
  private var isConnectingToAzure = false

  private val scope: CoroutineScope = MainScope()
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  lateinit var logRoomRepository: LogRoomRepository
  lateinit var sportsRepository: SportsRepository
  lateinit var catalogueRepository: CatalogueRepository
  lateinit var preferencesRepository: AppPreferences
  lateinit var remoteConfig: FirebaseRemoteConfig
  lateinit var mindBoxRepository: MindBoxRepository

  override fun onCreate() {
    super.onCreate()
    // Steps run in order because each suspends until its flow completes; the later launch calls
    // inside run on the MainScope context, not on IO.
    launch(Dispatchers.IO) {
        runStartupDatabaseTasks()
        preloadSports()
        loadMindboxDictionary()

        if (!preferencesRepository.isAssureConnect) {
            updateRegistration(update = false)
        } else {
            ensureUserId()
        }
    }
  }

    /**
     * Clears the stored sort value and runs the log cleanup flow.
     */
    private suspend fun runStartupDatabaseTasks() {
        preferencesRepository.setSort("")

        // The flow is cold, so the empty collect is what actually runs the cleanup and makes this
        // step wait for it.
        logRoomRepository.clearOld().collect { }
    }

    /**
     * Preloads seasonal sports and stores the sports catalogue locally.
     */
    private suspend fun preloadSports() {
        // Collecting is needed for the request to run at all; the emitted values are ignored.
        catalogueRepository.getSeasonalSports().collect { /* preload side effect */ }

        sportsRepository.getSports().collect { data ->
            val status = data.status
            val sports = data.data
            if (status == DataEvent.Status.SUCCESS) {
                // The first successful load marks defaults; later loads keep the user's choices.
                // For example, stored ids 5 (checked) and 7, loaded ids 5 and 9: 5 is saved
                // checked, 9 unchecked.
                when (preferencesRepository.isSportInBase) {
                    false -> {
                        /* Mark defaults before the first save */
                        val markedSports = markDefaultSports(sports!!)
                        sportsRepository.saveToLocalDB(markedSports)
                        // Setting the flag after the save makes every later successful load take
                        // the preserving branch.
                        preferencesRepository.setSportInBaseStored(sportInBase = true)
                    }
                    true -> {
                        /* Preserve previously saved selections by id */
                        val existingSports = sportsRepository.queryAllSports()
                        val checkedIds = existingSports.filter { it.isChecked }.map { it.id!! }
                        // apply changes the loaded entities in place, so the mapped list holds the
                        // same objects with their isChecked reset from the stored ids.
                        val preservedSports = sports?.map { sport ->
                            sport.apply { isChecked = checkedIds.any { checkedId -> checkedId == id!! } }
                        }

                        /* Fall back to the stored list if the loaded one is missing or empty */
                        val dataToSave = if (preservedSports.isNullOrEmpty()) existingSports else preservedSports
                        sportsRepository.saveToLocalDB(dataToSave)
                    }
                }
            }
        }
    }

    /**
     * Marks default sports as checked on first load.
     */
    private fun markDefaultSports(list: List<SportEntity>): List<SportEntity> {
        // Sports with other ids are returned unchanged; isChecked is set on the matching entities
        // themselves, not on copies.
        return list.map { sport ->
            when (sport.id!!) {
                231423L, 231273L -> sport.apply { isChecked = true } /* Default sports */
                204880L -> sport.apply { isChecked = true } /* Additional default */
                else -> sport
            }
        }
    }

    /* Preload loyalty dictionary */
    private fun loadMindboxDictionary() {
        // Fire-and-forget: the caller in onCreate does not wait for this, and failed results are
        // dropped without a retry.
        launch {
            mindBoxRepository.getLoyaltyDictionary().collect { remoteDictionary ->
                val success = remoteDictionary.status == DataEvent.Status.SUCCESS
                when {
                    success -> {
                        preferencesRepository.setLoyaltyDictionary(remoteDictionary.data)
                    }
                }
            }
        }
    }

    private fun loadMindBoxIds() {
        launch {
            // Each field is stored only when present, so a partial response keeps the earlier
            // stored values for the missing ones.
            mindBoxRepository.getMindBoxData().collect { result ->
                when {
                    result.status == DataEvent.Status.SUCCESS && result.data != null -> {
                        result.data.installationId?.let { preferencesRepository.setInstallId( it) }
                        result.data.hubName?.let { preferencesRepository.setHubName(it) }

                        /* connection string */
                        val list = result.data.connectionString?.split(";")
                        // Parts are "key=value" pairs split on ';'. Each substring offset is the
                        // length of its prefix, so "Endpoint=E1" stores "E1" and
                        // "SharedAccessKey=K2" stores "K2". "SharedAccessKeyName=" never matches
                        // the shorter key's prefix because "N" follows "Key" instead of "=".
                        list?.forEach {
                            when {
                                it.startsWith("Endpoint=") -> preferencesRepository.setEndpoint(it.substring(9))
                                it.startsWith("SharedAccessKeyName=") -> preferencesRepository.setSharedAccessKeyName(it.substring(20))
                                it.startsWith("SharedAccessKey=") -> preferencesRepository.setSharedAccessKey(it.substring(16))
                            }
                        }

                        /* Retry mindbox registration */
                        if (hasAllMindBoxIds()) updateRegistration(update = false)
                    }
                }
            }
        }
    }

    /**
     * Loads advertising id from Google Play Services,
     * stores it as the user id and retries registration.
     */
    private fun loadAdvertisingId() {
        launch {
            fetchAdvertisingId(context = applicationContext).collect { advertisingId ->
                preferencesRepository.setUuid(uuid = advertisingId)
                updateRegistration(update = false)
            }
        }
    }

    /**
     * Fetches advertising id as a single-value Flow,
     * falling back to a random UUID when it cannot be read.
     */
    private suspend fun fetchAdvertisingId(context: Context): Flow<String> = flow {
        try {
            // The call blocks, which is why the flow is moved to IO. A thrown error or a null id,
            // which makes !! throw, both lead to the random UUID.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            emit(adInfo.id!!)
        } catch (e: Exception) {
            /* Fallback - generate new UUID */
            emit(UUID.randomUUID().toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches Firebase token via Task callback.
     */
    private fun fetchFirebaseToken() {
        val instance = FirebaseMessaging.getInstance()
        instance.token.addOnCompleteListener(
            object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    when {
                        // On failure nothing is stored and the chain stops here until
                        // onFirebaseTokenReceived supplies a token.
                        !task.isSuccessful -> return
                        else -> {
                            val token = task.result
                            preferencesRepository.setFirebaseToken(fireBaseToken = token)
                            updateRegistration(update = false)
                        }
                    }
                }
            }
        )
    }

    /**
     * Ensures UUID is persisted — generates if absent — and subscribes it to pushes.
     */
    private fun ensureUserId() {
        val uuid = when {
            // A new UUID is stored at once, so later calls reuse it rather than making a new one
            // each time.
            preferencesRepository.uUID.isNullOrEmpty() -> UUID.randomUUID().toString().also { id ->
                preferencesRepository.setUuid(uuid = id)
            }
            else -> preferencesRepository.uUID
        }

        uuid?.let { userId ->
            launch {
                mindBoxRepository.subscribe( deviceId = userId).collect { }
            }
        }
    }

    /* Helpers to check whether the preferences hold the required values */
    private fun hasSavedUserId(): Boolean {
        val uuid = preferencesRepository.uUID
        return !uuid.isNullOrEmpty()
    }

    private fun hasAllMindBoxIds(): Boolean {
        // Only null is treated as missing, so an empty stored string passes this check.
        return preferencesRepository.installId != null &&
                preferencesRepository.hubName != null &&
                preferencesRepository.endpoint != null &&
                preferencesRepository.sharedAccessKeyName != null &&
                preferencesRepository.sharedAccessKey != null
    }

    @SuppressLint("HardwareIds")
    fun updateRegistration(update: Boolean) {
        /* First check - initial user identification fields exist */
        when {
            // The checks run in a fixed order, and each branch starts one load and returns. That
            // load's callback calls this method again, so one missing value is filled per pass.
            !hasSavedUserId() -> {
                loadAdvertisingId()
                return
            }
        }

        /* Second check - mindbox data */
        when {
            // update = true forces a MindBox reload even when all ids are already stored.
            !hasAllMindBoxIds() || update -> {
                /* Need to fetch mindbox data */
                loadMindBoxIds()
                return
            }
        }

        /* Third check - firebase token */
        when {
            preferencesRepository.firebaseToken == null -> {
                fetchFirebaseToken ()
                return
            }
        }

        /* All prerequisites met - connect to azure if not already connected */
        when {
            // Repeats the earlier checks and adds the connection flags, so a call made while
            // connectAzure is still running returns without a second connection.
            hasAllMindBoxIds() && preferencesRepository.firebaseToken != null &&
                    !preferencesRepository.isAssureConnect && !isConnectingToAzure -> {
                isConnectingToAzure = true
                launch {
                    mindBoxRepository.connectAzure( firebaseToken =  preferencesRepository.firebaseToken!!).collect {
                        isConnectingToAzure = false
                        // After the connection emits, the user id is made sure of and subscribed,
                        // as onCreate does when the connection flag is already set.
                        ensureUserId()
                    }
                }
            }
        }
    }

    /**
     * Stores a new Firebase token and retries registration.
     */
    fun onFirebaseTokenReceived(firebaseToken: String) {
        // Storing the token first lets the third check in updateRegistration pass on the retry.
        preferencesRepository.setFirebaseToken(fireBaseToken = firebaseToken)
        updateRegistration(update = false)
    }
}
