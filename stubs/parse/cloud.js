// Cloud code of the map data backend (stand-in, loaded by start.sh). It gives two of the app's
// queries the meaning they have on MongoDB, which parse-server's PostgreSQL adapter lacks:
// - an array field "equal to" a value finds the arrays holding the value (the synonym lookup,
//   whereEqualTo("synonym", word));
// - "not null" together with "in" on one key keeps both (the genre tags' POI query); the adapter
//   would apply only "not null", and "in" already excludes null.
Parse.Cloud.beforeFind('Synonym', (req) => {
  const where = req.query._where;
  if (typeof where.synonym === 'string') {
    where.synonym = { $all: [where.synonym] };
  }
});

Parse.Cloud.beforeFind('POI', (req) => {
  const genre = req.query._where.genre;
  if (genre && genre.$ne === null && (genre.$inQuery || genre.$in)) {
    delete genre.$ne;
  }
});
