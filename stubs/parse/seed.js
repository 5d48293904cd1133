// Seed of the map data backend (stand-in data, run by start.sh; safe to run again): the classes the
// app reads and writes, the app's row, the test building's map with its genres, POIs, synonyms, a
// navigation photo, the recorded-signal file and a footprint of today. Prints the map's objectId.
const fs = require('fs');
const path = require('path');

const SERVER = process.env.SERVER;
const HEADERS = {
  'X-Parse-Application-Id': process.env.APP_KEY,
  'X-Parse-Master-Key': process.env.MASTER_KEY,
  'Content-Type': 'application/json',
};
const BUILDING = 'test-hospital';
const DEVICE_ID = process.env.SEED_DEVICE_ID || 'robolectric-device';

async function call(method, url, body) {
  const res = await fetch(SERVER + url, { method, headers: HEADERS, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (res.ok) return json;
  if (json.code === 103) return null; // no such class yet
  throw new Error(`${method} ${url}: ${JSON.stringify(json)}`);
}

const ptr = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const geo = (latitude, longitude) => ({ __type: 'GeoPoint', latitude, longitude });
const date = (d) => ({ __type: 'Date', iso: d.toISOString() });
const field = (type, targetClass) => (targetClass ? { type, targetClass } : { type });
const S = field('String'), N = field('Number'), B = field('Boolean'), G = field('GeoPoint');

const SCHEMAS = {
  App: { appKey: S, scheme: S, projects: field('Relation', 'MappingProject') },
  POIGenre: { name: S, type: S, subtype: S, iconUrl: S, order: N, useMap: B, hot: B, isIcon: B, visible: B },
  MappingProject: {
    name: S, buildingId: S, buildingIdBg: S, token: S, floorName: S, zoom: N, navigationZoom: N, angle: N,
    centerPoint: G, isWiFi: B, gpsFloorlayer: S, inToOut: N, outToIn: N, powerThreshold: N, gpsoffsetLat: N,
    gpsoffsetLon: N, genres: field('Relation', 'POIGenre'), visible: B, isDebug: B, order: N,
  },
  POI: {
    project: field('Pointer', 'MappingProject'), name: S, floor: S, longitude: N, latitude: N,
    genre: field('Pointer', 'POIGenre'), order: N, link: S,
  },
  Synonym: { synonym: field('Array') },
  Background: {
    project: field('Pointer', 'MappingProject'), deviceId: S, floorName: S, locationRegion: S,
    locationRegions: field('Array'), enterAt: field('Date'), leaveAt: field('Date'), lonLat: G,
    durationTime: N, userDescription: S, phoneNumber: S,
  },
  NavigationPhoto: { buildingId: S, url: S, comment: S, selfId: N },
  LocationShare: {
    project: field('Pointer', 'MappingProject'), groupId: S, deviceId: S, userName: S, floor: S, owner: B,
    isQuit: B, location: G,
  },
  AndroidLSR: { buildingId: S, name: S, file: field('File') },
  Punch: {
    app: field('Pointer', 'App'), appName: S, floor: S, locationRegion: S, userId: S, lonlat: G,
    project: field('Pointer', 'MappingProject'),
  },
  FeedBack: { project: field('Pointer', 'MappingProject') },
};

async function ensureSchema(className, fields) {
  const have = await call('GET', `/schemas/${className}`);
  if (!have) return call('POST', `/schemas/${className}`, { className, fields });
  const missing = Object.fromEntries(Object.entries(fields).filter(([k]) => !have.fields[k]));
  if (Object.keys(missing).length) await call('PUT', `/schemas/${className}`, { className, fields: missing });
}

// The row of className matching where: updated with data, or created from where and data.
async function upsert(className, where, data) {
  const found = await call('GET', `/classes/${className}?where=${encodeURIComponent(JSON.stringify(where))}&limit=1`);
  if (found.results.length) {
    const id = found.results[0].objectId;
    await call('PUT', `/classes/${className}/${id}`, data);
    return id;
  }
  return (await call('POST', `/classes/${className}`, { ...where, ...data })).objectId;
}

// Stores a file as a Parse file; parse-server answers its name and url.
async function store(name, type, file) {
  const res = await fetch(`${SERVER}/files/${name}`, { method: 'POST', headers: { ...HEADERS, 'Content-Type': type }, body: fs.readFileSync(file) });
  return res.json();
}

const relate = (objects) => ({ __op: 'AddRelation', objects });

async function main() {
  for (const [className, fields] of Object.entries(SCHEMAS)) await ensureSchema(className, fields);

  // Genres: icons (isIcon) are the banner and the hot suggestions; the others are tags.
  const genres = {};
  const GENRES = [
    { name: 'Clinic', type: 'store', subtype: 'clinic', order: 1, useMap: false, hot: true, isIcon: true },
    { name: 'Elevator', type: 'transfer', subtype: 'elevator', order: 2, useMap: true, hot: true, isIcon: true },
    { name: 'Pharmacy', type: 'store', subtype: 'pharmacy', order: 3, useMap: false, hot: false, isIcon: false },
    { name: 'Service', type: 'facility', subtype: 'service', order: 4, useMap: false, hot: false, isIcon: false },
  ];
  for (const g of GENRES) {
    // Its icon (a plain placeholder, icons/<subtype>.png) is stored as a Parse file once.
    const had = await call('GET', `/classes/POIGenre?where=${encodeURIComponent(JSON.stringify({ name: g.name }))}&limit=1`);
    let iconUrl = had && had.results.length ? had.results[0].iconUrl : '';
    if (!iconUrl) iconUrl = (await store(`${g.subtype}.png`, 'image/png', path.join(__dirname, 'icons', `${g.subtype}.png`))).url;
    genres[g.name] = await upsert('POIGenre', { name: g.name }, { ...g, iconUrl, visible: true });
  }

  const mapId = await upsert('MappingProject', { buildingId: BUILDING }, {
    name: 'Test Hospital', token: 'test-hospital-token', floorName: '1', zoom: 20, navigationZoom: 21,
    angle: 0, centerPoint: geo(25.0401, 121.5002), isWiFi: false, gpsFloorlayer: '1', inToOut: 3, outToIn: 3,
    powerThreshold: -85, gpsoffsetLat: 0, gpsoffsetLon: 0, visible: true, isDebug: false, order: 1,
    genres: relate(Object.values(genres).map((id) => ptr('POIGenre', id))),
  });
  await upsert('App', { appKey: process.env.APP_KEY }, { scheme: 'xjmap', projects: relate([ptr('MappingProject', mapId)]) });

  // POIs at the centres of the test building's regions.
  const POIS = [
    { name: 'Registration', floor: '1', latitude: 25.040148, longitude: 121.50008, genre: 'Service', order: 1 },
    { name: 'Pharmacy', floor: '1', latitude: 25.040148, longitude: 121.50022, genre: 'Pharmacy', order: 1 },
    { name: 'Clinic A', floor: '2', latitude: 25.040148, longitude: 121.50008, genre: 'Clinic', order: 1 },
    { name: 'Laboratory', floor: '2', latitude: 25.040148, longitude: 121.50022, genre: 'Service', order: 2 },
  ];
  for (const p of POIS) {
    await upsert('POI', { project: ptr('MappingProject', mapId), name: p.name }, {
      floor: p.floor, latitude: p.latitude, longitude: p.longitude, genre: ptr('POIGenre', genres[p.genre]),
      order: p.order, link: `${BUILDING}-${p.name.toLowerCase().replace(/ /g, '-')}`,
    });
  }
  await upsert('Synonym', { synonym: 'Pharmacy' }, { synonym: ['Pharmacy', 'Drugstore', '藥局'] });
  await upsert('Synonym', { synonym: 'Laboratory' }, { synonym: ['Laboratory', 'Blood test', '檢驗室'] });

  // The photo of 1F (a plain placeholder, icons/elevator-1f.png) is stored as a Parse file on each run; its row keeps the url.
  const photo = await store('elevator-1f.png', 'image/png', path.join(__dirname, 'icons', 'elevator-1f.png'));
  await upsert('NavigationPhoto', { buildingId: BUILDING, selfId: 1 }, { url: photo.url, comment: 'Elevator hall, 1F' });

  // The recorded-signal file of the test building (stubs/building), stored as a Parse file.
  const lsr = path.join(process.env.BUILDINGS, `${BUILDING}.lsr.json`);
  const known = await call('GET', `/classes/AndroidLSR?where=${encodeURIComponent(JSON.stringify({ buildingId: BUILDING }))}&limit=1`);
  if (!known.results.length && fs.existsSync(lsr)) {
    const file = await store(`${BUILDING}.lsr.json`, 'application/json', lsr);
    await call('POST', '/classes/AndroidLSR', { buildingId: BUILDING, name: 'Walk 1F', file: { __type: 'File', name: file.name } });
  }

  // A footprint of today for the device, at the pharmacy for the last hour (since midnight at most).
  const now = new Date();
  const enter = new Date(Math.max(now.getTime() - 3600000, new Date(now).setHours(0, 0, 0, 0)));
  await upsert('Background', { project: ptr('MappingProject', mapId), deviceId: DEVICE_ID, userDescription: 'seed' }, {
    floorName: '1', locationRegion: 'Pharmacy', locationRegions: ['Pharmacy'], lonLat: geo(25.040148, 121.50022),
    enterAt: date(enter), leaveAt: date(now), durationTime: Math.round((now - enter) / 1000), phoneNumber: '',
  });
  console.log(mapId);
}

main().catch((e) => { console.error(e.message); process.exit(1); });
