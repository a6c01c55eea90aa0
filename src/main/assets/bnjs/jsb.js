/*
 * The page side of the app's JS bridge, injected into every hybrid page.
 * BNJS.<provider>.<action>(args, callback) calls the app: the call goes out through prompt()
 * ("callNative", {cmd: {service, action}, key, args}); the app answers later by running
 * BNJS.callBackJs(response, key), where response is {errno, errmsg, data}.
 * BNJS.callSync(provider, action, args) asks for an immediate answer (prompt with
 * {service, action} and the args) and returns the response.
 */
(function () {
    if (window.BNJS && window.BNJS._bridge) {
        return;
    }
    var BNJS = window.BNJS || {};
    var seq = 0;
    var callbacks = {};

    function parse(text) {
        if (typeof text !== 'string') {
            return text;
        }
        try {
            return JSON.parse(text);
        } catch (e) {
            return text;
        }
    }

    function call(service, action, args, callback) {
        var key = 'bnjs_' + (++seq);
        if (typeof callback === 'function') {
            callbacks[key] = callback;
        }
        return parse(prompt('callNative', JSON.stringify({
            cmd: {service: service, action: action},
            key: key,
            args: args || {}
        })));
    }

    function callSync(service, action, args) {
        return parse(prompt(JSON.stringify({service: service, action: action}), JSON.stringify(args || {})));
    }

    /* Callbacks stay registered: receivers and buttons answer more than once. */
    function callBackJs(response, key) {
        var callback = callbacks[key];
        if (callback) {
            callback(parse(response));
        }
    }

    var actions = {
        user: ['getUserInfo', 'dialog', 'pageLog', 'chatManagerPreview', 'setStatusBar', 'setTitleBar', 'prefetch',
            'resetPrefetch', 'saveData', 'getData', 'showStudyCenterRedDot', 'unnaturalLogout', 'onInit',
            'sharePanel', 'doTask', 'openLiveList'],
        page: ['start', 'back', 'exit', 'setPageId', 'getData', 'registerReceiver', 'unRegisterReceiver',
            'sendBroadcast', 'startBind', 'onBtnBackClick', 'reShow', 'postMessage', 'nativeAlbumPage',
            'startPageforResult', 'loadPage', 'leave', 'selectImages', 'uploadImages', 'getScreenshots',
            'deleteImage', 'saveImage'],
        ui: ['showToast', 'hideToast', 'showDialog', 'showLoading', 'dismissLoading', 'setTitleText',
            'addActionButton', 'addLeftActionButton', 'showBackViewAction', 'setTitleForClick', 'removeBtnAll',
            'removeBtnByTag', 'addTagList', 'showLoadingPage', 'hideLoadingPage', 'showErrorPage', 'hideErrorPage',
            'pageLoaded', 'toggleBtnBack', 'copyText', 'addShopCartButton', 'actionSheetShow', 'nativeInterfere',
            'closePullAction', 'addBubbleIcon', 'addSearchBar', 'addSearchForm', 'keyboardHide', 'getBarHeight',
            'showTips', 'keyboardShow', 'createView', 'updateView', 'destroyView'],
        http: ['get', 'post', 'sign', 'getNA', 'postNA'],
        prehttpv2: ['get', 'post', 'sign', 'getNA', 'postNA'],
        env: ['getNetType', 'getDevice', 'getEnv', 'getacCode', 'getCompConfig', 'BNJSReady'],
        hardware: ['scanQRCode', 'startBluetooth', 'getBluetoothState', 'stopBluetooth', 'scanBluetoothPeri',
            'stopScanBluetoothPeri', 'connectBluetoothPeri', 'disconnectBluetoothPeri', 'getBluetoothPeriService',
            'getBluetoothServiceChar', 'subscribeBluetoothChar', 'sendDatatoBluetooth', 'receiveDatafromBluetooth',
            'getBluetoothPeriRSSI', 'listenDisconnect', 'getWifiAround'],
        device: ['setScreenRotate', 'call', 'createLocalNotification', 'deleteAllLocalNotification',
            'deleteLocalNotification', 'checkLocalNotifyAuthorization', 'setLocalNotifyAuthorization', 'getTelBook'],
        utils: ['addLog'],
        card: ['load'],
        localStorage: ['getItem', 'getNewItem', 'getNewItemResponseByString', 'setItem', 'removeItem']
    };

    function bind(service, action) {
        return function (args, callback) {
            if (typeof args === 'function') {
                callback = args;
                args = {};
            }
            return call(service, action, args, callback);
        };
    }

    for (var service in actions) {
        if (actions.hasOwnProperty(service)) {
            var ns = BNJS[service] || (BNJS[service] = {});
            for (var i = 0; i < actions[service].length; i++) {
                ns[actions[service][i]] = bind(service, actions[service][i]);
            }
        }
    }

    BNJS._bridge = true;
    BNJS.call = call;
    BNJS.callSync = callSync;
    BNJS.callBackJs = callBackJs;
    window.BNJS = BNJS;

    var ready = document.createEvent('Event');
    ready.initEvent('BNJSReady', false, false);
    document.dispatchEvent(ready);
})();
