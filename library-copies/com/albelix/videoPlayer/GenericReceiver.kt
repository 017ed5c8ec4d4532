// Branches and members of src/main/java/com/albelix/videoPlayer/GenericReceiver.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 82-124
            1 -> {
                // MQTT service wakelock receiver — against MqttService
                val mqttService = target as MqttService

                val powerManager = mqttService.getSystemService(Context.POWER_SERVICE) as PowerManager
                val wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT")
                wl.acquire()

                if (mqttService.f()) {
                    mqttService.q.size
                    mqttService.q.values.forEach { client ->
                        val _clientId = client.clientId
                        if (mqttService.f()) {
                            synchronized(client) {
                            }
                        }
                    }
                } else {
                    mqttService.q.values.forEach { client ->
                        client.disconnected
                    }
                }

                wl.release()
            }

            2 -> {
                // Battery state receiver
                if (Intent.ACTION_BATTERY_CHANGED == intent?.action) {
                    val notPlugged =
                        intent!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0
                    val impl = target as BatteryMonitor

                    impl.handler.post(
                        BatteryTask(
                            1,
                            notPlugged,
                            this
                        )
                    )
                }
            }


// GenericReceiver kind 6 (first-commit lines 196-200, and import line 20): a library receiver role R8 merged in; grid.GridSizeLookup is GridLayoutManager.SpanSizeLookup (NAMES.md), which has no update(); no app caller builds GenericReceiver(.., 6)
import grid.GridSizeLookup
            6 -> {
                // GridSizeLookup receiver
                val gridSizeLookup = target as GridSizeLookup
                gridSizeLookup.update()
            }
