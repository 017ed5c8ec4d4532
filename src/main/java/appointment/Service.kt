package appointment

/** An appointment service; NavigationCallback case 1 passes it as JSON to the appointment slots route. */
class Service
