// Stand-in for the OpenSubtitles REST API (https://api.opensubtitles.com/api/v1/...), the fixed host the
// player asks for online subtitles: node serve.js [port] [address], default 443 on 127.0.0.1 (port 443
// needs root). HTTPS with the self-signed certificate for api.opensubtitles.com in server.p12; the tests'
// JVM maps that host name to 127.0.0.1 through the hosts file here and trusts the certificate through
// truststore.p12 (both set in pom.xml's surefire argLine), so the app's code is unchanged.
// It answers the two calls the player makes, from the subtitles listed in subtitles.json with their .srt
// files in files/:
//  - GET /api/v1/subtitles?tmdb_id=|query=&year=, languages=, season_number=, episode_number=: the
//    matching subtitles (tmdb_id matches a movie's or, for an episode, its series' id; query matches
//    part of the title), most downloaded first;
//  - POST /api/v1/download with {"file_id": n}: the link to that file, served at /download/<id>/<name>.
'use strict';
const https = require('https');
const fs = require('fs');
const path = require('path');

const port = Number(process.argv[2] || 443);
const address = process.argv[3] || '127.0.0.1';
const subtitles = JSON.parse(fs.readFileSync(path.join(__dirname, 'subtitles.json'), 'utf8')).subtitles;

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

// The subtitles whose fields match every query parameter given.
function search(params) {
  const number = (name) => (params.has(name) ? Number(params.get(name)) : null);
  const tmdbId = number('tmdb_id');
  const year = number('year');
  const season = number('season_number');
  const episode = number('episode_number');
  const query = params.has('query') ? params.get('query').toLowerCase() : null;
  const languages = params.has('languages') ? params.get('languages').split(',') : null;
  return subtitles.filter((s) =>
    (tmdbId === null || s.tmdb_id === tmdbId || s.parent_tmdb_id === tmdbId)
    && (query === null || s.title.toLowerCase().includes(query))
    && (year === null || s.year === year)
    && (season === null || s.season_number === season)
    && (episode === null || s.episode_number === episode)
    && (languages === null || languages.includes(s.language)))
    .sort((a, b) => b.download_count - a.download_count);
}

function attributes(s) {
  return {
    subtitle_id: String(s.id),
    language: s.language,
    download_count: s.download_count,
    ratings: s.ratings,
    release: s.release,
    feature_details: {
      feature_type: s.season_number ? 'Episode' : 'Movie',
      title: s.title,
      year: s.year,
      tmdb_id: s.tmdb_id,
      parent_tmdb_id: s.parent_tmdb_id,
      season_number: s.season_number,
      episode_number: s.episode_number,
    },
    files: s.file ? [{ file_id: s.id, cd_number: 1, file_name: s.file }] : [],
  };
}

const options = { pfx: fs.readFileSync(path.join(__dirname, 'server.p12')), passphrase: 'changeit' };
https.createServer(options, (req, res) => {
  const url = new URL(req.url, 'https://' + (req.headers.host || 'api.opensubtitles.com'));
  if (req.method === 'GET' && url.pathname === '/api/v1/subtitles') {
    const data = search(url.searchParams).map((s) => ({ id: String(s.id), type: 'subtitle', attributes: attributes(s) }));
    return send(res, 200, { total_pages: 1, total_count: data.length, per_page: 60, page: 1, data });
  }
  if (req.method === 'POST' && url.pathname === '/api/v1/download') {
    let body = '';
    req.on('data', (chunk) => { body += chunk; });
    return req.on('end', () => {
      let fileId;
      try {
        fileId = Number(JSON.parse(body).file_id);
      } catch (e) {
        return send(res, 400, { message: 'Invalid JSON body' });
      }
      const s = subtitles.find((x) => x.id === fileId && x.file);
      if (!s) return send(res, 404, { message: 'Invalid file_id' });
      send(res, 200, { link: `${url.origin}/download/${s.id}/${s.file}`, file_name: s.file });
    });
  }
  const file = /^\/download\/(\d+)\/([^/]+)$/.exec(url.pathname);
  const s = file && subtitles.find((x) => x.id === Number(file[1]) && x.file === file[2]);
  if (req.method === 'GET' && s) {
    res.writeHead(200, { 'Content-Type': 'application/x-subrip' });
    return fs.createReadStream(path.join(__dirname, 'files', s.file)).pipe(res);
  }
  send(res, 404, { message: 'Not found' });
}).listen(port, address, () => {
  console.log(`subtitles stand-in on https://${address}:${port}/`);
});
